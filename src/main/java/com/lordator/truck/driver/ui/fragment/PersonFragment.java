/*
 * Runs the driver's personal center. On creation it fetches profile figures and fills the bound
 * views, and the profile rows open other screens. The update row sends the installed version code
 * to the server. If a newer version is reported, it asks whether to update, downloads the package
 * while showing a progress dialog, then offers to install it. Requests go through RequestManager
 * with this fragment as the callback, and onSuccess tells replies apart by action id. Logout
 * clears the stored login and push registration before returning to the login screen.
 */
package com.lordator.truck.driver.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.DownloadsManager;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.CircleImageView;
import com.lordator.truck.driver.model.GetVersion;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.UserCenetrData;
import com.lordator.truck.driver.ui.BaseFragment;
import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.person.AccountInfoActivity;
import com.lordator.truck.driver.ui.activity.person.CashCenterActivity;
import com.lordator.truck.driver.ui.activity.person.CurrentVersionActivity;
import com.lordator.truck.driver.ui.activity.person.EvaluateActivity;
import com.lordator.truck.driver.ui.activity.person.RecommendCustomerActivity;
import com.lordator.truck.driver.ui.activity.person.UserInfoActivity;
import com.lordator.truck.driver.ui.dialog.TipDialog;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class PersonFragment extends BaseFragment {

    @Bind(R.id.rank) TextView rank;

    @Bind(R.id.evaluate_tv) TextView evaluateTv;

    @Bind(R.id.car_info) TextView carInfo;

    @Bind(R.id.title) TextView tvTitle;

    @Bind(R.id.photo) CircleImageView photo;

    @Bind(R.id.avgintegral) TextView avgintegral;

    @Bind(R.id.back) Button tvBack;

    @Bind(R.id.order_num) TextView orderNum;

    /**
     * Filled from the version reply and read by updateVersion and the download callback, so both
     * must be set before updateVersion runs.
     */
    String newVersion;

    String URL;

    /**
     * Created in downloadProgress, then used by the download callbacks and by its own cancel
     * button.
     */
    private TipDialog mTipProgressDialog;

    private PushAgent mPushAgent;

    /**
     * Used only to post from the unregister callback.
     */
    public Handler handler = new Handler();

    /**
     * Each profile row starts its screen through the hosting activity, with no extras in the
     * intent.
     */
    @OnClick(R.id.lil_userinfo)
    void SetUserinfo() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.lil_evaluate)
    void SetEvaluate() {
        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.lil_account)
    void SetAccount() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.lil_withdraw)
    void SetWithdraw() {
        Intent intent = new Intent(getActivity(), CashCenterActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.lil_recommend)
    void SetRecommend() {

        Intent intent = new Intent(getActivity(), RecommendCustomerActivity.class);
        getActivity().startActivity(intent);

    }

    @OnClick(R.id.lil_update_version)
    void SetUpdateVersion() {

        // 获取当前版本号
        int versionCode;
        // Falls back to 100 if the package lookup throws, so the check request is still sent.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            versionCode = 100;
            e.printStackTrace();
        }

        RequestParams carParams = new RequestParams();

        // The version travels in the query string and the parameter set stays empty; 130 routes
        // the reply to the version branch of onSuccess.
        RequestManager.getInstance().getObject("api/AppUpdate?Type=Android-D&Version=" + versionCode, carParams, this,
                130);

    }

    @OnClick(R.id.person_exit)
    void exit() {

        // The state request is sent without waiting for its reply, and onSuccess has no case for
        // 117, so local logout goes ahead regardless of how that request ends.
        RequestParams orderParams = new RequestParams();
        orderParams.put("DriverID", PersistentUtil.loadDriverId(getActivity()));
        orderParams.put("State", "0");
        RequestManager.getInstance().putObject("api/DriverSwitchO", orderParams, this,
                117);

        // Stored user info, the push registration and the persisted login are all cleared before
        // the login screen opens and the hosting activity finishes.
        AppContext.setUserInfo(null);
        mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.disable(mUnregisterCallback);

        PersistentUtil.loginOut(mContext);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

    public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {
        @Override
        public void onUnregistered(String registrationId) {
            // The callback posts an empty task, so unregistering has no visible effect here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initView(View v) {

        bindDoubleClickExit();

        tvTitle.setText("个人中心");
        tvBack.setVisibility(View.GONE);
        // The progress bar stays up until onSuccess hides it, which it does first for every reply
        // routed there.
        showProgressBar("", true, false);
        loadData();
    }

    /**
     * onResume only delegates; the profile reloads on the updateUserInfo event, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadData() {
        RequestParams orderParams = new RequestParams();
        // The driver id is appended to the path, and 126 marks the reply as profile data.
        RequestManager.getInstance().getObject("/api/DCenter/" + PersistentUtil.loadDriverId(getActivity()), orderParams,
                this, 126);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideProgressBar();
        switch (actionId) {
            case 126: {

                ResultData<UserCenetrData> mCenterData = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<ResultData<UserCenetrData>>() {
                        });

                if (mCenterData != null) {

                    // Views change only when the reply parses and its result is "1"; otherwise the
                    // progress bar is just hidden.
                    if ("1".equals(mCenterData.getResult())) {

                        ImageManager.loadImage(mCenterData.getData().getFaceUrl(), photo);
                        carInfo.setText(mCenterData.getData().getCarLicense() + "  "
                                + mCenterData.getData().getCarModelsTitle());
                        orderNum.setText(mCenterData.getData().getOrderNum() + "");
                        rank.setText(mCenterData.getData().getRank() + "");
                        avgintegral.setText(mCenterData.getData().getAvgIntegral() + "");
                        // The same average score is shown twice, once plain and once with a
                        // suffix.
                        evaluateTv.setText(mCenterData.getData().getAvgIntegral() + "分");
                        // Assumes AppContext already holds user info, so that the face url cached
                        // there matches the picture just loaded.
                        AppContext.getUserInfo().setFaceUrl(mCenterData.getData().getFaceUrl());
                    }
                }
                break;

            }

            case 130: {

                ResultData<GetVersion> mVersion = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<ResultData<GetVersion>>() {
                        });

                // A missing or unparseable reply, or any result other than "1", is treated as up
                // to date: a toast is shown and the current version screen opens.
                if (mVersion != null && "1".equals(mVersion.getResult())) {
                    URL = mVersion.getData().getUrl();
                    newVersion = mVersion.getData().getNewVersion();
                    updateVersion();
                } else {
                    ViewUtils.showShortToast("当前版本为最新版本");
                    Intent intent = new Intent(getActivity(), CurrentVersionActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            }

        }
    }

    /** 监听返回键 */
    DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back presses with repeat count 0 are consumed, so dialogs using this listener do not
            // close on back; other keys return false and get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 监听到返回按钮点击事件
                return true;
            }
            return false;
        }
    };

    public void updateVersion() {

        // Back is blocked and outside taps are ignored, so this dialog closes only through its
        // buttons.
        final TipDialog mTipDialog = new TipDialog(getActivity());
        mTipDialog.setOnKeyListener(mKeyDialogListener);
        mTipDialog.setTitleText("发现新版本");
        mTipDialog.setMessageText("版本号:" + newVersion + "\n" + "更新说明:");
        mTipDialog.setPositiveText("立即更新");
        mTipDialog.setNegativeText("下次再说");
        mTipDialog.setCanceledOnTouchOutside(false);

        mTipDialog.setOnDialogListener(new TipDialog.OnDialogListener() {
            @Override
            public void onPositiveButton() {
                mTipDialog.dismiss();
                // downloadProgress must run before the download starts, because the progress
                // callbacks write to the dialog it creates.
                downloadProgress();// 下载进度dialog

                // Passes a fixed file name; downloadFinish later receives the name the manager
                // reports, and doInstall uses that one.
                DownloadsManager.getInstance().downLoadApk(new Handler(), URL, "51truck.apk", new DownloadsManager.ProgressListener() {

                    @Override
                    public void onProgress(long transferredBytes, long totalSize) {
                        // The multiply is done in long before the float division. Example: 512 of
                        // 2048 bytes gives 100*512/2048 = 25, which sets the bar to 25.
                        double percent = (float) (100L * transferredBytes) / totalSize;
                        mTipProgressDialog.setProgress((int) percent);
                        mTipProgressDialog.setProgressText(CommUtils.getPercent((int) transferredBytes,
                                (int) totalSize));
                    }

                    @Override
                    public void downloadFinish(String fileName) {
                        Log.d("apkupdate", "下载完成 fileName = " + fileName);
                        doInstall(fileName);
                        mTipProgressDialog.dismiss();
                    }

                    @Override
                    public void downloadFailure() {
                        // On failure the dialog closes and a toast is shown; no retry is started.
                        Log.d("apkupdate", "下载失败");
                        mTipProgressDialog.dismiss();
                        ViewUtils.showShortToast("下载失败");
                    }
                });

            }

            @Override
            public void onNegativeButton() {
                // Declining only closes the dialog; nothing is stored, so the next check asks
                // again.
                mTipDialog.dismiss();
            }
        });
        mTipDialog.show();
    }

    public void downloadProgress() {
        mTipProgressDialog = new TipDialog(getActivity(), 1);
        mTipProgressDialog.setOnKeyListener(mKeyDialogListener);
        mTipProgressDialog.setTitleText("正在下载");
        mTipProgressDialog.setDoneText("取消下载");
        mTipProgressDialog.setCanceledOnTouchOutside(false);
        mTipProgressDialog.setOnOneButtonDialogListener(new TipDialog.OnOneButtonDialogListener() {

            @Override
            public void onPositiveButton() {
                DownloadsManager.getInstance().removeDownload();
                mTipProgressDialog.dismiss();
            }
        });

        mTipProgressDialog.show();

    }

    private void doInstall(final String fileName) {
        final TipDialog mTipDialog = new TipDialog(getActivity());
        mTipDialog.setOnKeyListener(mKeyDialogListener);
        mTipDialog.setTitleText("提示");
        mTipDialog.setMessageText("开始安装");
        mTipDialog.setPositiveText("安装");
        mTipDialog.setNegativeText("放弃");
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.setOnDialogListener(new TipDialog.OnDialogListener() {
            @Override
            public void onPositiveButton() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the downloaded file with the package-archive MIME type so the system
                // installer handles it.
                intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                startActivity(intent);
                mTipDialog.dismiss();
            }

            @Override
            public void onNegativeButton() {
                mTipDialog.dismiss();
            }
        });
        mTipDialog.show();
    }

    @Subscriber(tag = "updateUserInfo")
    void update(String s) {
        // Posting "1" with tag updateUserInfo reloads the profile; any other string is ignored.
        if (s.equals("1")) {
            loadData();
        }
    }

}
