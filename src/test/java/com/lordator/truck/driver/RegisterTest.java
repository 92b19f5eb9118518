package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.lordator.truck.driver.ui.activity.ForgetPwdActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.RegistActivity;
import com.lordator.truck.driver.ui.activity.person.UserInfoPerfectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, and reset a forgotten password with one. */
public class RegisterTest extends AppTestBase {

    /** Types the phone, taps "send code" and waits for the gateway; returns the code sent. */
    private static String sendCode(Activity screen, String phone) {
        type(screen, R.id.username_edt, phone);
        click(screen, R.id.send_verify_btn);
        waitFor(() -> "发送成功！".equals(toast()));
        return server.smsCode(phone);
    }

    private static void assertRefused(Activity screen, int button, String message) {
        click(screen, button);
        idle(1000); // a request would bring the server's reply as another toast
        assertEquals(message, toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void registerWithCodeCreatesDriverAndOpensProfileForm() {
        RegistActivity regist = launch(RegistActivity.class, null);
        String code = sendCode(regist, "13612345678");
        Button send = regist.findViewById(R.id.send_verify_btn);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+s"));
        type(regist, R.id.verify_edt, code);
        click(regist, R.id.regist_submit_btn);
        Activity form = awaitNext();
        assertTrue(form instanceof UserInfoPerfectActivity);
        Intent intent = form.getIntent();
        String id = server.driverWithPhone("13612345678").getString("ID");
        assertEquals(0, intent.getIntExtra("code", -1));
        assertEquals(id, intent.getStringExtra("ID"));
        assertEquals("13612345678", intent.getStringExtra("phone"));
        assertEquals("13612345678", text(form, R.id.pe_no_ed));
        assertEquals(0, server.driver(id).getIntValue("AuditState"));

        idle(61000);
        assertTrue(send.isEnabled());
        assertEquals(regist.getString(R.string.send_verify), send.getText().toString());
    }

    @Test
    public void registerChecksPhoneAndCode() {
        RegistActivity regist = launch(RegistActivity.class, null);
        assertRefused(regist, R.id.send_verify_btn, regist.getString(R.string.username_null));
        type(regist, R.id.username_edt, "1361234567");
        assertRefused(regist, R.id.send_verify_btn, "请输入正确的电话号码");
        assertNull(server.smsCode("1361234567"));
        type(regist, R.id.username_edt, "13612340000");
        assertRefused(regist, R.id.regist_submit_btn, " 验证码不能为空！");

        String code = sendCode(regist, "13612340000");
        type(regist, R.id.verify_edt, code.equals("123456") ? "654321" : "123456");
        click(regist, R.id.regist_submit_btn);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(server.driverWithPhone("13612340000"));
    }

    private static void fillReset(Activity screen, String code, String pwd, String again, String plate) {
        type(screen, R.id.verify_edt, code);
        type(screen, R.id.new_password_edt, pwd);
        type(screen, R.id.repeat_password_edt, again);
        type(screen, R.id.car_number_edt, plate);
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, null);
        String code = sendCode(forget, "13700137000");
        fillReset(forget, code, "abc789", "abc789", "京C67890");
        click(forget, R.id.reset_login_btn);
        assertTrue(awaitNext() instanceof LoginActivity);
        assertTrue(forget.isFinishing());
        assertEquals("abc789", server.driver("1003").getString("Pwd"));
        assertTrue(login("13700137000", "abc789") instanceof HomeActivity);
    }

    @Test
    public void forgotPasswordChecksFieldsAndServerChecksCodeAndPlate() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, null);
        assertRefused(forget, R.id.reset_login_btn, "请输入用户名！");
        type(forget, R.id.username_edt, "13900139000");
        String[][] cases = {{"", "abc789", "abc789", "京B54321", "请输入验证码！"},
                {"1234", "", "abc789", "京B54321", "请输入新密码！"},
                {"1234", "abc789", "", "京B54321", "请重新输入密码！"},
                {"1234", "abc789", "abc780", "京B54321", "两次输入的密码不一致！"},
                {"1234", "abc789", "abc789", "", "请输入车牌号码！"}};
        for (String[] c : cases) {
            fillReset(forget, c[0], c[1], c[2], c[3]);
            assertRefused(forget, R.id.reset_login_btn, c[4]);
        }

        String code = sendCode(forget, "13900139000");
        fillReset(forget, code, "abc789", "abc789", "京A12345");
        click(forget, R.id.reset_login_btn);
        waitFor(() -> "车牌号码与账号不符".equals(toast()));
        fillReset(forget, code.equals("123456") ? "654321" : "123456", "abc789", "abc789", "京B54321");
        click(forget, R.id.reset_login_btn);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("123456", server.driver("1002").getString("Pwd"));
    }

    @Test
    public void unreadableRegisterReplyShowsServerError() {
        RegistActivity regist = launch(RegistActivity.class, null);
        type(regist, R.id.verify_edt, sendCode(regist, "13612349999"));
        server.replyNextWith("PUT", "dloginv2", "<html>");
        click(regist, R.id.regist_submit_btn);
        waitFor(() -> "服务器错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
