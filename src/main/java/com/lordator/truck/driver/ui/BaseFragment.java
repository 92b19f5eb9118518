/*
 * Base class for fragments shown inside HomeActivity, giving them layout-driven view setup,
 * EventBus and ButterKnife binding, progress dialogs, back-stack navigation and default network
 * callbacks. onCreate requires the host activity to implement BackHandleInterface, and onStart
 * reports this fragment to it as the selected one so the host can route back presses to
 * onBackPressed. onCreateView inflates the layout from initLayout, registers with EventBus, binds
 * views, then calls initView and initData in that order; onDestroy unregisters and unbinds.
 */
package com.lordator.truck.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.PackUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.ui.activity.HomeActivity;

import java.util.Map;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment implements RequestManager.RequestListener {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected Dialog mProgressDialog;
    protected HomeActivity mMainActivity;
    protected PackUtils mPackTip;
    protected BackHandleInterface mBackHandleInterface;
    protected LayoutInflater mInflater;

    public interface BackHandleInterface {
        public void setSelectedFragment(BaseFragment selectedFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context, used later for the network check in onFailure.
        mContext = AppContext.getInstance().getContext();
        // This cast throws ClassCastException if the host is not a HomeActivity, before the
        // BackHandleInterface check below runs.
        mMainActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);

        if (!(getActivity() instanceof BackHandleInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandleInterface");
        }

        this.mBackHandleInterface = (BackHandleInterface) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mInflater = inflater;
        View view = null;
        // initLayout is called twice, so subclasses must return the same id each time; 0 defers to
        // Fragment's own onCreateView.
        if (initLayout() != 0) {
            view = inflater.inflate(initLayout(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        // Registering before initView and initData lets subscriber methods receive events posted
        // during that setup.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start makes this fragment the host's selected one, so the most recently started
        // fragment receives back presses.
        mBackHandleInterface.setSelectedFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 子类可以重写该方法，指定layout的id 子类不想使用该布局，可以重写{@link #onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)}
     *
     * @return the layout id, or 0 for none
     */
    protected int initLayout() {
        return 0;
    }

    protected View inflateView(int layout) {
        // Inflating with a null parent ignores the layout's root layout parameters; mInflater is
        // only set once onCreateView has run.
        return mInflater.inflate(layout, null);
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    protected void showProgressBar(int id) {
        String message = getString(id);
        showProgressBar(message, true, true);
    }

    protected void showProgressBar(String message, boolean isCancel,
                                   boolean touchOutside) {
        // Each call replaces mProgressDialog, so hideProgressBar dismisses only the most recently
        // shown dialog.
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), isCancel,
                touchOutside, message);
        mProgressDialog.show();
    }

    /**
     * dismiss progress dialog
     */
    protected void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void startFragment(Class<? extends Fragment> classz, Bundle bundle) {
        // The simple class name serves as the tag, so one instance per class is looked up and
        // reused through the activity's fragment manager.
        String tag = classz.getSimpleName();
        boolean exist = true;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            exist = false;
            try {
                fragment = classz.newInstance();
                // A new instance gets an empty Bundle so that getArguments().putAll below has a
                // target.
                fragment.setArguments(new Bundle());
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A fragment that is already added is left as it is and the bundle is ignored.
        if (!fragment.isAdded()) {
            // A null or empty bundle leaves the arguments untouched, so a reused fragment keeps
            // those from its previous start.
            if (bundle != null && !bundle.isEmpty())
                fragment.getArguments().putAll(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (exist) {
                // An existing fragment already carries its tag, so only new ones are given it;
                // both replace the content of android.R.id.tabcontent and go onto the back stack
                // under the tag.
                ft.replace(android.R.id.tabcontent, fragment);
            } else {
                ft.replace(android.R.id.tabcontent, fragment, tag);
            }
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public final void bindDoubleClickExit() {
        mPackTip = new PackUtils(mMainActivity);
    }

    public boolean onBackPressed() {
        // Returns false unless bindDoubleClickExit was called; otherwise the result comes from
        // PackUtils.doubleClickExit.
        return mPackTip != null ? mPackTip.doubleClickExit() : false;
    }

    public void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String requestUrl, int requestId) {

    }

    @Override
    public void onFailure(String error, String url, int requestId) {
        // Hides any progress dialog and shows a toast only when the network is unavailable; other
        // failures show nothing here, so overrides should call super to keep this.
        hideProgressBar();
        if (!CommUtils.isNetworkAvailable(mContext))
            ViewUtils.showShortToast(R.string.net_status_fail);
    }

}
