/*
 * Robolectric tests of login and start-up against the back-end server that AppTestBase starts.
 * They cover a login that stores the driver id, account, token and phone and sends the push token,
 * a wrong password, the field checks made before sending, the clear and link buttons on the login
 * screen, and three later starts from the splash screen with a saved account: accepted, refused,
 * and without network.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.ui.activity.ForgetPwdActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.RegistActivity;
import com.lordator.truck.driver.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    @Test
    public void loginStoresSessionRegistersPushAndOpensHome() {
        // The phone and password must match a driver the server knows, whose id is 1001.
        Activity home = login("13800138000", "123456");
        assertTrue(home instanceof HomeActivity);
        ViewGroup bar = (ViewGroup) home.findViewById(android.R.id.tabs);
        // The test finds each of the four tabs by its label text among the shown views, using
        // texts().
        assertEquals(4, bar.getChildCount());
        String tabs = texts(bar);
        for (int tab : new int[]{R.string.tab_grab_order, R.string.tab_order, R.string.tab_notice, R.string.tab_user}) {
            assertTrue(tabs.contains(home.getString(tab)));
        }
        assertEquals("1001", PersistentUtil.loadDriverId(app()));
        AccountData account = PersistentUtil.loadAccount(app());
        assertEquals("13800138000", account.getPhone());
        assertEquals("123456", account.getPassword());
        // Reads the app's preference file directly, so the file name and keys here must match what
        // the login code writes.
        android.content.SharedPreferences prefs = app().getSharedPreferences("51truck_sharepref", 0);
        assertEquals(server.driver("1001").getString("Token"), prefs.getString("token", null));
        assertEquals("13800138000", prefs.getString("tel", null));
        // Comparing with the server's record proves that the login request carried the device
        // token.
        assertFalse(AppContext.UMtoken.isEmpty());
        assertEquals(AppContext.UMtoken, server.driver("1001").getString("DeviceToken"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.username_edt, "13800138000");
        type(login, R.id.password_edt, "654321");
        click(login, R.id.login_submit_btn);
        // The test waits because the reply arrives from Volley's threads; the toast text is the
        // server's own message.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(PersistentUtil.loadAccount(app()));
    }

    @Test
    public void loginChecksFieldsBeforeSending() {
        LoginActivity login = launch(LoginActivity.class, null);
        // An empty name, a ten-digit name and an empty password are each rejected locally, each
        // with its own toast.
        String[][] cases = {{"", "123456", "请输入用户名！"}, {"1380013800", "123456", "请输入正确的用户名！"},
                {"13800138000", "", "请输入密码！"}};
        for (String[] c : cases) {
            type(login, R.id.username_edt, c[0]);
            type(login, R.id.password_edt, c[1]);
            click(login, R.id.login_submit_btn);
            idle(1000); // a request would bring the server's reply as another toast
            assertEquals(c[2], toast());
        }
        // Checked after all three cases, so no case may start any activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void clearIconEmptiesBothFieldsAndLinksOpenRegisterAndForgotPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.username_edt, "13800138000");
        type(login, R.id.password_edt, "123456");
        // The one clear icon empties both fields, not just the name.
        click(login, R.id.username_cancel_iv);
        assertEquals("", text(login, R.id.username_edt));
        assertEquals("", text(login, R.id.password_edt));
        click(login, R.id.new_driver_tv);
        // follow() consumes the started intent, so the second check sees only the next link's
        // intent.
        assertTrue(follow() instanceof RegistActivity);
        click(login, R.id.forget_password_tv);
        assertTrue(follow() instanceof ForgetPwdActivity);
    }

    private static SplashActivity laterStart(String phone, String pwd) {
        // Sets the first-load flag to false so that the splash screen treats this launch as a
        // later start.
        app().getSharedPreferences("fristload", 0).edit().putBoolean("fristload", false).commit();
        AccountData account = new AccountData();
        account.setPhone(phone);
        account.setPassword(pwd);
        PersistentUtil.saveAccount(app(), account);
        // The account must be saved before launch, since the splash screen reads it while
        // starting.
        return launch(SplashActivity.class, null);
    }

    @Test
    public void laterStartWithSavedAccountLogsInByItself() {
        SplashActivity splash = laterStart("13700137000", "123456");
        assertTrue(awaitNext() instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        // Driver 1003 is the one the server links to that phone number.
        assertEquals("1003", PersistentUtil.loadDriverId(app()));
        assertTrue(AppContext.driverState); // RecState 1 on the server: on duty
    }

    @Test
    public void laterStartRefusedByServerOpensLogin() {
        // the password was changed on the server since the account was saved
        SplashActivity splash = laterStart("13800138000", "oldpass");
        assertTrue(awaitNext() instanceof LoginActivity);
        assertEquals(app().getString(R.string.login_fail), toast());
        assertTrue(splash.isFinishing());
        assertNull(PersistentUtil.loadDriverId(app()));
    }

    @Test
    public void laterStartWithoutNetworkSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = laterStart("13900139000", "123456");
        idle(1000);
        assertEquals(app().getString(R.string.net_status_fail), toast());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
        // A missing LoginAt on driver 1002 shows that the request never reached the server.
        assertNull(server.driver("1002").get("LoginAt"));
    }
}
