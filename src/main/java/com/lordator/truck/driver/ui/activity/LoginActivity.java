/*
 * Login screen. loginSubmit checks the phone and password typed in, then loadData sends them with
 * the push device token under action id 110, and onSuccess handles that reply. On result "1" the
 * returned user is stored in AppContext and through PersistentUtil, the typed phone and password
 * are saved as the account, push handling is set up, and HomeActivity replaces this screen; any
 * other result shows the server's message. The remaining click handlers clear the inputs or open
 * the registration and forgotten-password screens.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.UserCenetrData;
import com.lordator.truck.driver.service.UmengPushIntentService;
import com.lordator.truck.driver.ui.BaseActivity;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.username_edt)
    EditText userNameEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.username_cancel_iv)
    ImageView cancel;

    /**
     * Set only by loginSubmit; loadData and onSuccess read the text boxes again instead of these
     * fields.
     */
    private String userName, pwd;

    @OnClick(R.id.username_cancel_iv)
    void cancel() {
        userNameEdt.setText("");
        passwordEdt.setText("");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    protected void loadData() {
        // The text is trimmed the same way loginSubmit trims it, so the values sent match what was
        // validated as long as the boxes are not edited in between.
        RequestParams orderParams = new RequestParams();
        orderParams.put("Phone", userNameEdt.getText().toString().trim());
        orderParams.put("Pwd", passwordEdt.getText().toString().trim());
        orderParams.put("DeviceToken", AppContext.UMtoken);

        // 110 is the action id that onSuccess switches on to recognise this reply.
        RequestManager.getInstance().putObject("api/dlogin", orderParams, this,
                110);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        // actionId tells which request a reply belongs to; only 110, sent by loadData, is handled,
        // and other ids fall through to the empty default.
        switch (actionId) {
            // 登录
            case 110:
                ResultData<UserCenetrData> otherData = JsonUtils.fromJsonGeneric(
                        response, new TypeReference<ResultData<UserCenetrData>>() {
                        });
                // Result "1" marks a successful login; any other value is treated as a failure,
                // and its Msg is shown as a toast.
                if ("1".equals(otherData.getResult())) {
                    AppContext.setUserData(otherData.getData());
                    // The returned ID, LogBill (saved as the token) and Phone are written through
                    // PersistentUtil after the user object is put into AppContext.
                    PersistentUtil.saveDriverId(LoginActivity.this,
                            otherData.getData().getID());
                    PersistentUtil.saveToken(LoginActivity.this, otherData.getData()
                            .getLogBill());
                    PersistentUtil.saveTel(LoginActivity.this, otherData.getData()
                            .getPhone());
                    // 保存登录信息
                    AccountData LoginData = new AccountData();
                    // The account record takes the phone and password from the text boxes rather
                    // than from the reply, together with the current device token.
                    LoginData.setPhone(userNameEdt.getText().toString().trim());
                    LoginData.setPassword(passwordEdt.getText().toString().trim());
                    LoginData.setDeviceToken(AppContext.UMtoken);
                    PersistentUtil.saveAccount(mContext, LoginData);

                    // driverState follows the login reply: RecState 1 is on duty, any other is off.
                    AppContext.driverState = otherData.getData().getRecState() == 1;

                    // Push setup runs only after the user data and driverState are stored, and
                    // before HomeActivity opens.
                    AppContext.getInstance().setPushInfo();

                    AppContext.mPushAgent
                            .setPushIntentServiceClass(UmengPushIntentService.class);

                    startActivity(new Intent(this, HomeActivity.class));
                    // finish removes the login screen from the back stack, so pressing back in
                    // HomeActivity does not return here.
                    finish();
                } else {
                    ViewUtils.showShortToast(otherData.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.login_submit_btn)
    void loginSubmit() {
        // The checks run in order and stop at the first failure: an empty phone, a phone rejected
        // by CommUtils.checkMobile, then an empty password. loadData is called only when all three
        // pass. For example, a phone of "   " trims to "" and shows the first toast.
        userName = userNameEdt.getText().toString().trim();
        pwd = passwordEdt.getText().toString().trim();
        if (userName == null || "".equals(userName)) {
            ViewUtils.showShortToast("请输入用户名！");
        } else {
            if (!CommUtils.checkMobile(userName)) {
                ViewUtils.showShortToast("请输入正确的用户名！");
            } else {
                if (pwd == null || "".equals(pwd)) {
                    ViewUtils.showShortToast("请输入密码！");
                } else {
                    loadData();
                }
            }
        }

    }

    @OnClick(R.id.new_driver_tv)
    void newDriver() {
        startActivity(new Intent(this, RegistActivity.class));
    }

    @OnClick(R.id.forget_password_tv)
    void forgetPassword() {
        startActivity(new Intent(this, ForgetPwdActivity.class));

    }
}
