/*
 * Covers the home screen and provides helpers that the other test classes import statically.
 * onDuty logs in and flips the duty switch only when AppContext.driverState is false, then waits
 * for a filled order list, so callers get a driver who is ready to grab. row scrolls a ListView
 * until an order's row is laid out, and place and request act for customers and other drivers
 * directly on the server. Tests read server.driver and server.order to confirm that taps reached
 * the server. AppContext.driverState is static state that the duty switch sets and several waits
 * poll.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.service.PlayAccService;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.order.OrderListHistoryActivity;
import com.lordator.truck.driver.ui.fragment.NoticeFragment;
import com.lordator.truck.driver.ui.fragment.OrderListFragment;
import com.lordator.truck.driver.ui.fragment.OrderManageFragment;
import com.lordator.truck.driver.ui.fragment.PersonFragment;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home screen: tabs, back-to-exit, going on and off duty, missed orders, location and heartbeat. */
public class HomeTest extends AppTestBase {

    /** The sounds PlayAccService was asked to play. */
    static List<Integer> sounds(List<Intent> ran) {
        // Keeps only intents aimed at PlayAccService and reads their "resid" extra, which is 0
        // when absent. The result keeps the order in which the intents were started.
        return ran.stream().filter(i -> i.getComponent().getClassName().equals(PlayAccService.class.getName()))
                .map(i -> i.getIntExtra("resid", 0)).collect(Collectors.toList());
    }

    /** Logs in, goes on duty (unless the server has the driver on duty), waits for the list, lets the location service report. */
    static HomeActivity onDuty(String phone) throws Exception {
        HomeActivity home = (HomeActivity) login(phone, "123456");
        // Login already leaves the driver on duty when the server has them on duty, and tapping
        // the switch then would take the driver off duty.
        if (!AppContext.driverState) {
            home.findViewById(R.id.order_work_state_change_tv).performClick();
        }
        // Waits for both the duty flag and a non-empty list, so an empty open-order list on the
        // server makes this wait fail.
        waitFor(() -> AppContext.driverState && list(home).getAdapter().getCount() > 0);
        // The returned intents are dropped: callers need the services to have run, not the intents
        // themselves.
        runStartedServices();
        return home;
    }

    /** The countdowns tick once a real second (a java.util.Timer). */
    static void tick() throws InterruptedException {
        // 1100 ms guarantees at least one timer second passes; idle then lets the main looper
        // apply the updated texts.
        Thread.sleep(1100);
        idle(100);
    }

    static ListView list(Activity home) {
        return (ListView) home.findViewById(R.id.order_listview);
    }

    /** The list row of an order once the list shows it, scrolled into view (rows are rebuilt on every tick). */
    static View row(Activity home, String orderId) {
        ListView lv = list(home);
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (orderId.equals(((GrabOrderData) lv.getAdapter().getItem(i)).getOrderID())) {
                    // setSelection scrolls the item on screen, and idle lets the list lay out its
                    // children before they are searched.
                    lv.setSelection(i);
                    idle(100);
                    // After scrolling, adapter positions and child indexes differ, so children are
                    // matched by the GrabOrderData tag on their id view rather than by index.
                    for (int c = 0; c < lv.getChildCount(); c++) {
                        found[0] = lv.getChildAt(c);
                        if (orderId.equals(((GrabOrderData) found[0].findViewById(R.id.item_id).getTag()).getOrderID())) {
                            return true;
                        }
                    }
                }
            }
            // Returning false keeps waitFor polling, since the list or its rows may not be built
            // yet.
            return false;
        });
        return found[0];
    }

    /** A customer's booked order in the driver's city, departing at the given seed time ("+3h"). */
    static String place(String departure) {
        // DepartureAt is passed through as given, for example "+3h". The stops are 西单 (start), 国贸
        // (on the way) and 亦庄 (end), with tip 8 and the single service 回单.
        return server.placeOrder(JSONObject.parseObject("{'CityCode':'010','CarModelsID':11,'IsRightNow':false,"
                + "'DepartureAt':'" + departure + "','TipPrice':8,'AdditionalServices':['回单'],'WayPoints':["
                + "{'Title':'西单','Lat':39.9073,'Lng':116.3743},{'Title':'国贸','Lat':39.9087,'Lng':116.4605},"
                + "{'Title':'亦庄','Lat':39.7953,'Lng':116.506}]}"));
    }

    /** Another party's request straight to the server (a POST when form is given). */
    static JSONObject request(String path, String form) throws Exception {
        // Goes straight to the server's base URL with HttpURLConnection, bypassing the app.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Setting doOutput and writing a body makes HttpURLConnection send a POST; with form null
        // it sends a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes Scanner return the whole body as one token; an empty body
        // makes next() throw.
        return JSONObject.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void tabsSwitchTabNumOpensMyOrdersAndBackTwiceExits() throws Exception {
        HomeActivity home = (HomeActivity) login("13800138000", "123456");
        assertTrue(home.getCurrentFragment() instanceof OrderListFragment);
        Class<?>[] fragments = {OrderManageFragment.class, NoticeFragment.class, PersonFragment.class, OrderListFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            // (i + 1) % 4 visits tabs 1, 2 and 3, then returns to 0, matching the order of the
            // fragments array.
            tab(home, (i + 1) % 4);
            assertEquals(fragments[i], home.getCurrentFragment().getClass());
        }

        // A TabNum extra of "2" starts the home screen on tab 2, which holds OrderManageFragment.
        HomeActivity orders = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("TabNum", "2"));
        assertEquals("2", ((FragmentTabHost) orders.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue(orders.getCurrentFragment() instanceof OrderManageFragment);

        // The first back press only shows the exit tip and keeps the activity open.
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        Thread.sleep(600); // a user's second press, while the tip still shows
        home.onBackPressed();
        // The second press finishes both home instances, including the one started with TabNum.
        assertTrue(home.isFinishing() && orders.isFinishing());
    }

    @Test
    public void goOnAndOffDuty() throws Exception {
        HomeActivity home = (HomeActivity) login("13800138000", "123456");
        assertEquals("已停止接单", text(home, R.id.order_work_state_tv));
        click(home, R.id.order_work_state_change_tv);
        // Going on duty is confirmed by the flag, a filled list and RecState 1 on the server.
        waitFor(() -> AppContext.driverState && list(home).getAdapter().getCount() > 0);
        assertEquals(1, server.driver("1001").getIntValue("RecState"));
        assertEquals("工作中", text(home, R.id.order_work_state_tv));
        assertEquals("停止接单", text(home, R.id.order_work_state_change_tv));
        assertTrue(text(home, R.id.order_refresh_time_tv).matches("更新时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Records the online timer so the check below can see that it advances while the driver is
        // on duty.
        String timer = text(home, R.id.order_chronmeter_ct);
        List<Intent> ran = runStartedServices(); // the sound, and the location service reporting at once
        // Exactly one sound, acc_work, is requested.
        assertEquals("[" + R.raw.acc_work + "]", sounds(ran).toString());
        assertEquals("当前位置：北京市东城区正义路北京市人民政府(旧址)", text(home, R.id.order_place_tv));
        idle(2000);
        // On duty, two seconds of idle must change the timer text. Off duty, the same wait below
        // must leave it unchanged.
        assertNotEquals(timer, text(home, R.id.order_chronmeter_ct));

        click(home, R.id.order_work_state_change_tv);
        waitFor(() -> !AppContext.driverState);
        assertEquals(0, server.driver("1001").getIntValue("RecState"));
        assertEquals("已停止接单", text(home, R.id.order_work_state_tv));
        // Going off duty clears the place, the refresh time and the list.
        assertEquals("当前位置：", text(home, R.id.order_place_tv));
        assertEquals("更新时间：", text(home, R.id.order_refresh_time_tv));
        assertEquals(0, list(home).getAdapter().getCount());
        assertEquals("[" + R.raw.acc_rest + "]", sounds(runStartedServices()).toString());
        timer = text(home, R.id.order_chronmeter_ct);
        idle(2000);
        assertEquals(timer, text(home, R.id.order_chronmeter_ct));
    }

    /** Today's count, income and online time are the server's (1003 is on duty since an hour ago). */
    @Test
    public void todaysFiguresComeFromTheServer() throws Exception {
        // Read before login, so the expected figures come from the same server record the app
        // reads.
        JSONObject record = request("api/DGrabOrderRecord/1003", null).getJSONObject("Data");
        HomeActivity home = (HomeActivity) login("13700137000", "123456");
        idle(1500);
        // Driver 1003 is on duty on the server, so login alone sets the flag.
        assertTrue(AppContext.driverState);
        String[] t = text(home, R.id.order_chronmeter_ct).split(":");
        // Converts h:m:s to seconds, for example 01:00:05 is 3605. Subtracting the server's
        // TodayOnlineTime leaves the seconds counted since login, which must be 0 to 29.
        int online = Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]) - record.getIntValue("TodayOnlineTime");
        assertTrue(text(home, R.id.order_chronmeter_ct), online >= 0 && online < 30);
        assertEquals(record.getString("TodayOrderCount"), text(home, R.id.order_count_tv));
        assertEquals(record.getString("TodayIocme"), text(home, R.id.order_income_tv));
    }

    /** An order another driver took today is listed among the missed ones. */
    @Test
    public void missedOrdersToday() throws Exception {
        String id = place("+5h");
        // Driver 1003 takes the order first, so for driver 1001 it counts as missed.
        assertEquals("1", request("api/dcallingorder", "DriverID=1003&OrderID=" + id).getString("Result"));
        HomeActivity home = (HomeActivity) login("13800138000", "123456");
        idle(500);
        click(home, R.id.order_order_history_tv);
        Activity missed = follow();
        assertTrue(missed instanceof OrderListHistoryActivity);
        String shown = texts(missed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今日错过订单") && shown.contains("西单\n") && shown.contains("国贸\n")
                && shown.contains("亦庄\n") && shown.contains("回单"));
    }

    /** Each fix is kept, shown on the list and stored by the server; the heartbeat goes only on duty. */
    @Test
    public void locationIsReportedAndHeartbeatGoesOnDuty() throws Exception {
        // Comma-separated fix for the location source: latitude, longitude, then further fields.
        // Only the city, 北京市, ends up in the place text.
        System.setProperty("amap.location", "39.9087,116.4605,北京市,010,110105,国贸");
        HomeActivity home = onDuty("13800138000");
        assertEquals(39.9087, AppContext.getInstance().getLocationData().getLatitude(), 1e-9);
        assertEquals("当前位置：北京市", text(home, R.id.order_place_tv));
        JSONObject d = server.driver("1001");
        assertEquals(39.9087, d.getDoubleValue("Lat"), 1e-9);
        assertEquals(116.4605, d.getDoubleValue("Lng"), 1e-9);

        // MyTask is a private inner class of AppContext. It is built by reflection with its outer
        // AppContext as the constructor argument and run directly.
        Class<?> task = Class.forName(AppContext.class.getName() + "$MyTask");
        java.lang.reflect.Constructor<?> ctor = task.getDeclaredConstructor(AppContext.class);
        ctor.setAccessible(true);
        ((Runnable) ctor.newInstance(app())).run();
        // On duty, a single run must record a heartbeat on the server.
        waitFor(() -> server.driver("1001").get("HeartbeatAt") != null);

        click(home, R.id.order_work_state_change_tv);
        waitFor(() -> !AppContext.driverState);
        // Off duty, another run must leave HeartbeatAt unchanged.
        long beat = server.driver("1001").getLongValue("HeartbeatAt");
        ((Runnable) ctor.newInstance(app())).run();
        idle(1000);
        assertEquals(beat, server.driver("1001").getLongValue("HeartbeatAt"));
    }

    /** The location SDK may call back without a location: the service skips it. */
    @Test
    public void aLocationCallbackWithoutALocationIsSkipped() {
        // Builds the service without calling create and passes a null fix straight to its
        // callback; the stored location must stay null.
        org.robolectric.Robolectric.buildService(com.lordator.truck.driver.service.LocationService.class).get()
                .onLocationChanged(null);
        assertNull(AppContext.getInstance().getLocationData());
    }
}
