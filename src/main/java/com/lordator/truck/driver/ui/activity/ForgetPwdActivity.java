/*
 * Runs the forgotten-password screen, where a driver requests a verification code for a phone
 * number and then sets a new password. sendVerify checks the number, starts a countdown on the
 * send button and posts to the code endpoint. resetLogin checks the form and sends phone, code,
 * new password and car licence in one putObject call. Both requests pass this activity as callback
 * with a request id, and onSuccess switches on that id. The countdown is the one piece of shared
 * state, and back and onBackPressed stop it before the screen closes.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.CountDownUtil;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.StringUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;

import java.util.Map;

/**
 * 忘记密码界面
 *
 */
public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.repeat_password_edt)
    EditText repeatPasswordEdt;
    @Bind(R.id.username_edt)
    EditText userNameEdt;
    @Bind(R.id.new_password_edt)
    EditText newPasswordEdt;
    @Bind(R.id.verify_edt)
    EditText verifyEdt;
    @Bind(R.id.car_number_edt)
    EditText carNumberEdt;
    @Bind(R.id.username_cancel_iv)
    ImageView usernameCancelIv;
    @Bind(R.id.send_verify_btn)
    Button sendVerifyBtn;
    
    /**
     * Null until the first valid sendVerify tap and replaced on each later one, hence the null
     * checks before stop.
     */
    private CountDownUtil countDownUtil;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.forget_password);
    }

    @OnClick(R.id.back)
    void back() {
        // Stops the button countdown first, so it is not left running once the activity finishes.
        if(countDownUtil != null) {
            countDownUtil.stop();
        }
        finish();
    }

    @OnClick(R.id.username_cancel_iv)
    void usernameCancel() {
        userNameEdt.setText("");
        verifyEdt.setText("");
        newPasswordEdt.setText("");
        repeatPasswordEdt.setText("");
        carNumberEdt.setText("");
    }
    
    @Override
    public void onBackPressed() {
        if(countDownUtil != null) {
            countDownUtil.stop();
        }
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
            String url, int actionId) {
        // actionId is the id passed with each request: 112 for sending the code and 122 for the
        // password reset.
        switch (actionId) {
        case 112://发送验证码接口
            ResultData<Object> otherData = JsonUtils
                    .fromJsonGeneric(
                            response,
                            new TypeReference<ResultData<Object>>() {
                            });
            // Only a parsed result of "1" counts as success; a response that fails to parse gets
            // the failure toast.
            if (otherData != null && "1".equals(otherData.getResult())) {
                ViewUtils.showShortToast("发送成功！");
            }else{
                ViewUtils.showShortToast("发送失败！");
            }
            break;
        case 122:
            ResultData<Object> forgetPassword = JsonUtils
            .fromJsonGeneric(
                    response,
                    new TypeReference<ResultData<Object>>() {
                    });
            // On success the user is sent to the login screen and this screen closes; otherwise
            // the server's msg is shown, and a response that fails to parse shows nothing.
            if(forgetPassword!=null&&"1".equals(forgetPassword.getResult())){
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }else if(forgetPassword!=null){
                ViewUtils.showShortToast(forgetPassword.getMsg());
            }
            break;
        }
    }

    @OnClick(R.id.send_verify_btn)
    void sendVerify(Button btn) {
        // The number is read untrimmed and becomes part of the request path, e.g. 13900000000
        // posts to api/smservice/13900000000 with empty params.
        String str=userNameEdt.getText().toString();
        if(StringUtils.isBlank(str)){
            ViewUtils.showShortToast(R.string.username_null);
        }else if (!CommUtils.checkMobile(str)) {
            ViewUtils.showShortToast("请输入正确的电话号码");
        }else{
            countDownUtil = null;
            // A fresh countdown is bound to the tapped button before the request goes out, so it
            // runs whether or not the send succeeds.
            countDownUtil = new CountDownUtil(btn, 60, 1);
            countDownUtil.start();
            RequestParams orderParams = new RequestParams();
            RequestManager.getInstance().postObject(
                    "api/smservice/" + str, orderParams, this, 112);
        }
    }
    @OnClick(R.id.reset_login_btn)
    void resetLogin(){
        // Checks run in this order and stop at the first failure: user name, code, new password,
        // repeat, match, then car number. All comparisons use trimmed text, so "abc" and "abc "
        // count as the same password.
        if(userNameEdt.getText().toString().trim()==null||"".equals(userNameEdt.getText().toString().trim())){
            ViewUtils.showShortToast("请输入用户名！");
        } else if(verifyEdt.getText().toString().trim()==null||"".equals(verifyEdt.getText().toString().trim())){
            ViewUtils.showShortToast("请输入验证码！");
        } else if(newPasswordEdt.getText().toString().trim()==null||"".equals(newPasswordEdt.getText().toString().trim())){
            ViewUtils.showShortToast("请输入新密码！");
        } else if(repeatPasswordEdt.getText().toString().trim()==null||"".equals(repeatPasswordEdt.getText().toString().trim())){
            ViewUtils.showShortToast("请重新输入密码！");
        }else if(!repeatPasswordEdt.getText().toString().trim().equals(newPasswordEdt.getText().toString().trim())){
            ViewUtils.showShortToast("两次输入的密码不一致！");
        }else if(carNumberEdt.getText().toString().trim()==null||"".equals(carNumberEdt.getText().toString().trim())){
            ViewUtils.showShortToast("请输入车牌号码！");
        }else{
            RequestParams orderParams = new RequestParams();
            // The trimmed values are sent under the server's field names; the phone number doubles
            // as the user name.
            orderParams.put("CarLicense", carNumberEdt.getText().toString().trim());
            orderParams.put("Pwd", newPasswordEdt.getText().toString().trim());
            orderParams.put("ValidateCode", verifyEdt.getText().toString().trim());
            orderParams.put("Phone", userNameEdt.getText().toString().trim());
            RequestManager.getInstance().putObject("api/DForgetPassword", orderParams, this, 122);
        }
        
    }
}
