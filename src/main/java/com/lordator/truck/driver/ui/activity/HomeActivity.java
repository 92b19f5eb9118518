/*
 * Hosts the driver's main screen: four bottom tabs, each backed by a fragment, plus an in-app
 * update flow. initView builds the tabs and picks the opening tab from the TabNum extra. While
 * AppContext.updateApk is set, it also asks the server for a newer version through loadData.
 * onSuccess handles that reply under request id 130, stores the download URL and version, and
 * opens updateVersion, whose confirm button shows a progress dialog and starts the download. A
 * finished download leads to doInstall, which hands the file to the system installer, while back
 * presses go first to the fragment registered through setSelectedFragment.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.AppManager;
import com.lordator.truck.driver.common.net.DownloadsManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.model.GetVersion;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.BaseFragment;
import com.lordator.truck.driver.ui.dialog.TipDialog;
import com.lordator.truck.driver.ui.fragment.NoticeFragment;
import com.lordator.truck.driver.ui.fragment.OrderListFragment;
import com.lordator.truck.driver.ui.fragment.OrderManageFragment;
import com.lordator.truck.driver.ui.fragment.PersonFragment;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity implements BaseFragment.BackHandleInterface {

    public static int pageIndex;
    private FragmentManager mFragmentManager;
    /**
     * Loaded from storage in initData and exposed through getmAccountData.
     */
    private AccountData mAccountData;
    /**
     * Gets the first chance at back presses; null until setSelectedFragment is called.
     */
    private BaseFragment mBaseFragment;
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Bind(android.R.id.tabs)
    TabWidget mTabWidget;
    

	/**
	 * Progress dialog for the current download, replaced each time downloadProgress runs.
	 */
	private TipDialog mTipProgressDialog;
    /**
     * Download address and version name from the last accepted update reply, set just before
     * updateVersion reads them.
     */
    String URL;
    String newVersion;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers with AppManager here; onDestroy hands the activity back to it.
        AppManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        String tabNum = "";
        if (null != intent) {
            tabNum = intent.getStringExtra("TabNum");
        }

        mFragmentManager = getSupportFragmentManager();
        // The tab host must be set up with the fragment manager and content container before any
        // tab is added.
        mTabHost.setup(this, mFragmentManager, android.R.id.tabcontent);
        // Tags "1" to "4" identify the tabs; setCurrentTabByTag and getCurrentFragment rely on
        // them.
        mTabHost.addTab(buildTabSpec("1", R.string.tab_grab_order, R.drawable.tab_graborder_icon), OrderListFragment.class, null);
        mTabHost.addTab(buildTabSpec("2", R.string.tab_order, R.drawable.tab_order_icon), OrderManageFragment.class, null);
        mTabHost.addTab(buildTabSpec("3", R.string.tab_notice, R.drawable.tab_notice_icon), NoticeFragment.class, null);
        mTabHost.addTab(buildTabSpec("4", R.string.tab_user, R.drawable.tab_user_icon), PersonFragment.class, null);

        // A missing or empty TabNum opens tab "1" and "2" opens tab "2"; any other value leaves
        // the selection as the tab host set it.
        if (TextUtils.isEmpty(tabNum)) {
            mTabHost.setCurrentTabByTag("1");

        } else if ("2".equals(tabNum)) {
            mTabHost.setCurrentTabByTag("2");
        }

        // The flag is cleared only when an update dialog is shown, so until then each new
        // HomeActivity checks again.
        if(AppContext.updateApk){
        	loadData();
        }
        

    }
    private void loadData() {
        RequestParams carParams = new RequestParams();
        // Falls back to 100 if the package info lookup throws, so the request is still sent.
        int versionCode=100;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The installed version code goes in the query, e.g. version 12 requests
        // api/AppUpdate?Type=Android-D&Version=12; the reply arrives in onSuccess as id 130.
        RequestManager.getInstance().getObject(
                "api/AppUpdate?Type=Android-D&Version="+versionCode, carParams, this,
                130);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        mAccountData = PersistentUtil.loadAccount(mContext);
    }

    public AccountData getmAccountData() {
        return mAccountData;
    }

    public Fragment getCurrentFragment() {
        // FragmentTabHost tags each tab's fragment with its tab tag, so the current tag finds the
        // shown fragment; the lookup can return null before that fragment is attached.
        return getSupportFragmentManager().findFragmentByTag(
                mTabHost.getCurrentTabTag());
    }

    private TabHost.TabSpec buildTabSpec(String tag, int textId, int imageId) {
        // Inflates a fresh indicator view per tab with its own title and icon; addTab supplies the
        // fragment content for the returned spec.
        final View view = mInflater.inflate(
                R.layout.layout_tab_indicator_bottom, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        textView.setText(getString(textId));
        Drawable drawable = getResources().getDrawable(imageId);
        imageView.setImageDrawable(drawable);
        return mTabHost.newTabSpec(tag).setIndicator(view);
    }

    @Subscriber(tag = "my_tag")
    private void updateUserWithTag() {

    }

    @Override
    public void onSuccess(final String response, Map<String, String> headers,
            String url, int actionId) {
        switch (actionId) {
        case 130:
            ResultData<GetVersion> mVersion = JsonUtils
                    .fromJsonGeneric(
                            response,
                            new TypeReference<ResultData<GetVersion>>() {
                            });
            // The dialog opens only when the reply parsed, its result is "1" and IsAutoUpdate is
            // "1"; clearing the flag afterwards keeps later instances from asking again.
            if (mVersion!=null&&"1".equals(mVersion.getResult())&&"1".equals(mVersion.getData().getIsAutoUpdate())) {
                URL=mVersion.getData().getUrl();
                newVersion=mVersion.getData().getNewVersion();
                updateVersion();
                AppContext.updateApk = false;
            }
            break;
        default:
            break;
        }
    }
    /**
     * Consumes back key events whose repeat count is zero, which covers an ordinary press and
     * release, so back cannot close the update, progress and install dialogs that use it.
     */
    DialogInterface.OnKeyListener mKeyDialogListener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * 更新APP
     */
    public void updateVersion() {
        final TipDialog mTipDialog = new TipDialog(this);
        mTipDialog.setOnKeyListener(mKeyDialogListener);
        mTipDialog.setTitleText("发现新版本");
        mTipDialog.setMessageText("最近版本： "+newVersion+"\n更新内容：\n");
        mTipDialog.setPositiveText("立即更新");
        mTipDialog.setNegativeText("下次再说");
        // Touching outside still dismisses this dialog, since the listener blocks only the back
        // key.
        mTipDialog.setCanceledOnTouchOutside(true);
        mTipDialog.setOnDialogListener(new TipDialog.OnDialogListener() {
            @Override
            public void onPositiveButton() {
                mTipDialog.dismiss();
                // Order matters: downloadProgress assigns mTipProgressDialog, which every callback
                // below uses.
                downloadProgress();
                DownloadsManager.getInstance()
                        .downLoadApk(new Handler(), URL, "51truck.apk",
                                new DownloadsManager.ProgressListener() {
                                    @Override
                                    public void onProgress(
                                            long transferredBytes,
                                            long totalSize) {
                                        // Percent done, e.g. 512 of 2048 bytes gives 512 * 100 /
                                        // 2048.0 = 25.0, cut to 25 for the bar;
                                        // CommUtils.getPercent builds the text from the same byte
                                        // counts.
                                        double finishJd = transferredBytes * 100
                                                / (float) totalSize;
                                        mTipProgressDialog
                                                .setProgress((int) finishJd);
                                        mTipProgressDialog.setProgressText(CommUtils
                                                .getPercent(
                                                        (int) transferredBytes,
                                                        (int) totalSize));
                                    }

                                    @Override
                                    public void downloadFinish(
                                            final String fileName) {
                                        Log.d("HomeActivity", "下载完成 fileName = "
                                                + fileName);
                                        // The install prompt is opened before the progress dialog
                                        // is dismissed.
                                        doInstall(fileName);
                                        mTipProgressDialog.dismiss();
                                    }

                                    @Override
                                    public void downloadFailure() {
                                        Log.d("HomeActivity", "下载失败");
                                        mTipProgressDialog.dismiss();
                                        ViewUtils.showShortToast("下载失败");
                                    }
                                });
            }

            @Override
            public void onNegativeButton() {
                mTipDialog.dismiss();
            }
        });
        mTipDialog.show();
    }

    public void downloadProgress() {
        // This two-argument TipDialog is used with a single done button, which cancels the
        // download.
        mTipProgressDialog = new TipDialog(this,
                1);
        mTipProgressDialog.setOnKeyListener(mKeyDialogListener);
        mTipProgressDialog.setTitleText("正在下载");
        mTipProgressDialog.setDoneText("取消下载");
        // Touches outside are ignored, so the dialog closes only through its button or when the
        // download finishes or fails.
        mTipProgressDialog.setCanceledOnTouchOutside(false);
        mTipProgressDialog
                .setOnOneButtonDialogListener(new TipDialog.OnOneButtonDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        // Cancelling asks DownloadsManager to drop the download, then closes the
                        // dialog.
                        DownloadsManager.getInstance().removeDownload();
                        mTipProgressDialog.dismiss();
                    }
                });
        mTipProgressDialog.show();
    }
    
    private void doInstall(final String fileName) {
    	final TipDialog mTipDialog = new TipDialog(this);
        mTipDialog.setOnKeyListener(mKeyDialogListener);
        mTipDialog.setTitleText("提示");
        mTipDialog.setMessageText("开始安装");
        mTipDialog.setPositiveText("安装");
        mTipDialog.setNegativeText("放弃");
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog
                .setOnDialogListener(new TipDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        // A VIEW intent for a file Uri with the APK MIME type hands the downloaded
                        // package to the system installer.
                        Intent viewIntent = new Intent(
                                "android.intent.action.VIEW");
                        viewIntent.setDataAndType(
                                Uri.fromFile(new File(fileName)),
                                "application/vnd.android.package-archive");
                        startActivity(viewIntent);
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton() {
                        mTipDialog.dismiss();

                    }
                });
        mTipDialog.show();
    }


    @Override
    public void onFailure(String errorMsg, String url, int actionId) {

    }

    @Override
    public void onBackPressed() {
        // The selected fragment returns true if it consumed the press; otherwise an empty back
        // stack closes the activity and a non-empty one pops its top entry.
        if (mBaseFragment == null || !mBaseFragment.onBackPressed()) {
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                mFragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBaseFragment = selectedFragment;

    }

    @Override
    protected void onDestroy() {
        // Hands this activity to AppManager.finishActivity, the counterpart of addActivity in
        // initView, before the normal teardown.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
