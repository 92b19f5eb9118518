/*
 * Base activity with a fixed start-up order: a pre-content hook, an optional layout, view binding,
 * event-bus registration, then initView and initData; onDestroy undoes the registration and the
 * binding. It also holds one progress dialog that the request callbacks close, and an optional
 * double-press-exit helper that the back key checks.
 */
package com.lordator.truck.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.PackUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;

import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Base for all screens: sets the layout from initLayout(), binds views, registers for events and
 * answers requests like BaseFragment.
 */
public class BaseActivity extends FragmentActivity implements RequestManager.RequestListener {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Dialog mProgressDialog;
    protected PackUtils mPackTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mContext and the views are not ready yet.
        onBeforeSetContentLayout();
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = getLayoutInflater();
        // 0 means the subclass sets its own content view.
        if (initLayout() != 0) {
            // initLayout is called twice here, so it must return the same id each time.
            setContentView(initLayout());
        }
        // Binding after setContentView lets ButterKnife find the views that initView then uses.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * @return the layout id, or 0 for none
     */
    protected int initLayout() {
        return 0;
    }

    protected void onBeforeSetContentLayout() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void showProgressBar(String message, boolean isCancel,
                                   boolean touchOutside) {
        // Each call replaces mProgressDialog, so hideProgressBar closes only the latest dialog.
        mProgressDialog = ViewUtils.showProgressDialog(this, isCancel,
                touchOutside, message);
        mProgressDialog.show();
    }

    /**
     * dismiss progress dialog
     */
    protected void hideProgressBar() {
        // Does nothing when no dialog was created or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public final void bindDoubleClickExit() {
        mPackTip = new PackUtils(this);
    }

    @Override
    public void onBackPressed() {
        // With no helper bound, back works as usual; otherwise it leaves only when doubleClickExit
        // returns false.
        if (mPackTip == null || !mPackTip.doubleClickExit()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String requestUrl, int requestId) {
        hideProgressBar();
    }

    @Override
    public void onFailure(String error, String url, int requestId) {
        hideProgressBar();
        // A toast appears only when the device has no network; other failures just close the
        // dialog.
        if (!CommUtils.isNetworkAvailable(mContext))
            ViewUtils.showShortToast(R.string.net_status_fail);
    }

}
