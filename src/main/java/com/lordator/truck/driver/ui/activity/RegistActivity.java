/*
 * Runs sign-up for a new driver by phone number and SMS code. sendVerify checks the number, starts
 * a countdown on the button and requests a code with action id 112. Submit sends the phone and
 * code with action id 111. onSuccess branches on the action id: a successful 111 reply opens
 * UserInfoPerfectActivity with the returned state, ID and phone, and a 112 reply only shows a
 * toast. The phone field is shared between sendVerify and onSuccess, and both exit paths stop any
 * running countdown before the screen closes.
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
import com.lordator.truck.driver.model.DriverRegistData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.person.UserInfoPerfectActivity;

import java.util.Map;

/**
 * 注册界面
 *
 */
public class RegistActivity extends BaseActivity {

    @Bind(R.id.username_cancel_iv)
    ImageView usernameCancelIv;
    @Bind(R.id.verify_edt)
    EditText verifyEdt;
    @Bind(R.id.username_edt)
    EditText userNameEdt;
    @Bind(R.id.regist_submit_btn)
    Button registSubmitBtn;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.send_verify_btn)
    Button sendVerifyBtn;

    /**
     * Set by sendVerify to the number the code was sent to. onSuccess reads it, falling back to
     * the current text when no code was requested.
     */
    public String phone;

    /**
     * Null until a code request passes validation; each such request replaces it with a new
     * countdown.
     */
    private CountDownUtil countDownUtil;

    public int REGIST_OK = 0;

    /**
     * The null check covers leaving before any code was requested.
     */
    @OnClick(R.id.back)
    void back() {
        if (countDownUtil != null)
            countDownUtil.stop();
        finish();
    }

    /**
     * The system back key takes the same path as the back view.
     */
    @Override
    public void onBackPressed() {
        if (countDownUtil != null)
            countDownUtil.stop();
        super.onBackPressed();
    }

    @OnClick(R.id.regist_submit_btn)
    void Submit() {
        // This local shadows the phone field, so submitting does not update the field.
        final String phone = userNameEdt.getText().toString();
        String VCode = verifyEdt.getText().toString();

        if (StringUtils.isBlank(phone)) {
            ViewUtils.showShortToast(R.string.username_null);
        } else if (VCode == null || VCode.length() == 0) {
            ViewUtils.showShortToast(" \u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        } else {

            RequestParams orderParams = new RequestParams();
            orderParams.put("Phone", phone);
            orderParams.put("ValidateCode", VCode);

            // The reply arrives in onSuccess under action id 111.
            RequestManager.getInstance().putObject("api/DLoginV2", orderParams, this, 111);

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titleTv.setText(R.string.new_driver);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId) {
            case 111:
                // A reply that cannot be parsed gives null, which leads to the server error
                // branch.
                ResultData<DriverRegistData> registData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<DriverRegistData>>() {
                });
                // A result of "1" means success. Any other result shows the message sent back by
                // the server, and a reply that cannot be read shows the server error.
                if (registData != null && "1".equals(registData.getResult())) {
                    // phone is still null if the user submitted without requesting a code on this
                    // screen, so the current entry is used instead.
                    if (phone == null)
                        phone = userNameEdt.getText().toString();
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoPerfectActivity.class);
                    intent.putExtra("code", registData.getData().getState());
                    // Appending "" turns the returned ID into a string extra.
                    intent.putExtra("ID", registData.getData().getID() + "");
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    ViewUtils.showShortToast("\u6ce8\u518c\u6210\u529f\uff01");
                } else if (registData == null) {
                    ViewUtils.showShortToast(R.string.server_error);
                } else {
                    ViewUtils.showShortToast(registData.getMsg());
                }
                break;
            // Reply to the code request from sendVerify; only a parsed result of "1" gives the
            // success toast.
            case 112:
                ResultData<Object> otherData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<Object>>() {
                });
                if (otherData != null && "1".equals(otherData.getResult())) {
                    ViewUtils.showShortToast("\u53d1\u9001\u6210\u529f\uff01");
                } else {
                    ViewUtils.showShortToast("\u53d1\u9001\u5931\u8d25\uff01");
                }
                break;
        }
    }

    /**
     * Clears both inputs; any countdown already started keeps running.
     */
    @OnClick(R.id.username_cancel_iv)
    void usernameCancel() {
        userNameEdt.setText("");
        verifyEdt.setText("");
    }

    @OnClick(R.id.send_verify_btn)
    void sendVerify(Button button) {
        // Stored in the field so onSuccess can pass the same number on after sign-up.
        phone = userNameEdt.getText().toString();


        if (StringUtils.isBlank(phone)) {
            ViewUtils.showShortToast(R.string.username_null);
        } else if (!CommUtils.checkMobile(phone)) {
            ViewUtils.showShortToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7535\u8bdd\u53f7\u7801");
        } else {

            // The countdown starts before the request is sent, so it runs whether or not the send
            // succeeds.
            countDownUtil = new CountDownUtil(button, 60, 1);
            countDownUtil.start();
            RequestParams orderParams = new RequestParams();

            // The number goes into the path and the params are left empty; the reply arrives as
            // action id 112.
            RequestManager.getInstance().postObject("api/smservice/" + phone, orderParams, this, 112);

        }
    }
}
