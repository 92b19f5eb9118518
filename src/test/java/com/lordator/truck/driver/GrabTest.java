/*
 * Drives the live-order list and the grab screens under Robolectric, then checks the results
 * against the server's records. Each test puts a driver on duty with HomeTest.onDuty and places
 * orders with HomeTest.place, or uses seeded ones. It finds rows with HomeTest.row, then taps and
 * follows the screen that starts with awaitNext or follow. Results are checked both in the shown
 * texts and in server.order, so the app's view and the server's record must agree. Timing relies
 * on tick, which sleeps for a real second, because the countdowns run on a real timer.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.order.GrabFailedActivity;
import com.lordator.truck.driver.ui.activity.order.GrabOrderActivity;
import com.lordator.truck.driver.ui.activity.order.GrabSuccessActivity;
import com.lordator.truck.driver.ui.activity.order.OrderInfoCheckActivity;

import org.junit.Test;

import java.text.DecimalFormat;
import java.util.List;

import static com.lordator.truck.driver.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live orders, their countdown, the order detail and grabbing with the server's rules. */
public class GrabTest extends AppTestBase {

    /**
     * Drops the single trailing unit character before parsing. Text that is not a number once that
     * character is removed throws NumberFormatException.
     */
    static int countdown(View row) {
        String s = ((TextView) row.findViewById(R.id.item_countdown_tv)).getText().toString();
        return Integer.parseInt(s.substring(0, s.length() - 1));
    }

    /** Taps a row's grab button and opens the screen the reply leads to. */
    static Activity grab(Activity home, String orderId) throws Exception {
        // The countdown block also works as the grab button. Tapping it sends the grab, and
        // awaitNext returns the screen that the reply opens, success or failed.
        row(home, orderId).findViewById(R.id.item_countdown_ll).performClick();
        return awaitNext();
    }

    @Test
    public void liveOrdersShowPricesStopsDistanceAndServicesAndRefresh() throws Exception {
        HomeActivity home = onDuty("13800138000");
        // Reads the open orders for driver 1001 straight from the server, so the list's row count
        // and fields can be compared with them.
        JSONArray open = request("api/dcallingorder/1001", null).getJSONArray("Data");
        waitFor(() -> list(home).getAdapter().getCount() == open.size());
        // Picks seeded order 5001 out of the reply; get() throws if the seed lacks it.
        JSONObject o = (JSONObject) open.stream().filter(x -> "5001".equals(((JSONObject) x).getString("OrderID"))).findFirst().get();
        String shown = texts(row(home, "5001"));
        JSONObject start = o.getJSONArray("WayPointList").getJSONObject(0);
        // Expected distance from 39.90403,116.407525 to the first stop, converted from metres to
        // km and formatted to one decimal below, as the row shows it.
        double km = AMapUtils.calculateLineDistance(new LatLng(39.90403, 116.407525),
                new LatLng(start.getDoubleValue("Lat"), start.getDoubleValue("Lng"))) / 1000;
        // Appending "\n" requires each piece to end a line of the row's joined text, not just to
        // appear somewhere inside it.
        for (String part : new String[]{new DecimalFormat("0.00").format(o.getDoubleValue("OriginPrice")), "5.00", "10.00",
                o.getIntValue("Kilometers") + "", new DecimalFormat("0.0").format(km), "朝阳门", "国贸", "望京SOHO", "搬运", "回单", "实时"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part + "\n"));
        }

        // An order placed after the list has loaded shows up only once the refresh button reloads
        // the list.
        String added = place("+20h");
        click(home, R.id.order_refresh_tv);
        assertTrue(texts(row(home, added)).contains("国贸\n"));
    }

    /** An order added N minutes ago shows (15 - N) minutes left, in seconds, on the list and on its detail. */
    @Test
    public void countdownIsTimeLeftInTheFifteenMinuteWindow() throws Exception {
        HomeActivity home = onDuty("13800138000");
        // One tick so the countdown timer has written at least one value.
        tick();
        String[][] ages = {{"5003", "1"}, {"5001", "2"}, {"5004", "3"}, {"5002", "5"}};
        for (String[] a : ages) {
            // Worked example: 5002 was added 5 minutes ago, so (15 - 5) * 60 - 4 = 596 seconds.
            // The 4 seconds and the 30-second band below absorb the time spent on login and
            // ticking.
            int expected = (15 - Integer.parseInt(a[1])) * 60 - 4;
            int left = countdown(row(home, a[0]));
            assertTrue(a[0] + ": " + left, left <= expected && left > expected - 30);
        }
        // Tapping the id cell rather than the countdown opens the detail without grabbing.
        row(home, "5001").findViewById(R.id.item_id).performClick();
        Activity detail = follow();
        tick();
        String cd = ((TextView) detail.findViewById(R.id.grab_countdown_tv)).getText().toString();
        // 5001 is 2 minutes old, so the detail should read about 13 * 60 = 780 seconds, within 30.
        // The "S" suffix is stripped before parsing.
        assertTrue(cd, Math.abs(Integer.parseInt(cd.replace("S", "")) - 13 * 60) < 30);
    }

    @Test
    public void detailShowsCardRouteAndCountdownAndGrabs() throws Exception {
        // Placed before login so the first load of the list includes it.
        String id = place("+3h");
        HomeActivity home = onDuty("13800138000");
        row(home, id).findViewById(R.id.item_id).performClick();
        Activity detail = follow();
        assertTrue(detail instanceof GrabOrderActivity);
        tick();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("西单\n") && shown.contains("国贸\n") && shown.contains("亦庄\n") && shown.contains("回单\n"));
        // Three digits then S: a fresh order has 100 to 999 seconds left in its window.
        assertTrue(shown, ((TextView) detail.findViewById(R.id.grab_countdown_tv)).getText().toString().matches("\\d{3}S"));
        // One marker per stop, in the order start (西单), end (亦庄), then the intermediate stop (国贸),
        // which is not the order place() lists them in.
        List<Marker> markers = ((MapView) detail.findViewById(R.id.navi_mapview)).getMap().getMapScreenMarkers();
        assertEquals(3, markers.size());
        assertEquals(39.9073, markers.get(0).getPosition().latitude, 1e-9); // start
        assertEquals(39.7953, markers.get(1).getPosition().latitude, 1e-9); // end
        assertEquals(39.9087, markers.get(2).getPosition().latitude, 1e-9); // the stop on the way

        // Grabbing from the detail must assign driver 1001 and move the server's State to 1.
        click(detail, R.id.grab_countdown_ll);
        assertTrue(awaitNext() instanceof GrabSuccessActivity);
        assertEquals("1001", server.order(id).getString("DriverID"));
        assertEquals(1, server.order(id).getIntValue("State"));
    }

    @Test
    public void grabFromRowOpensSuccessWithSoundPopupAndOrderCheck() throws Exception {
        String id = place("+6h");
        HomeActivity home = onDuty("13800138000");
        Activity success = grab(home, id);
        assertTrue(success instanceof GrabSuccessActivity);
        assertEquals("1001", server.order(id).getString("DriverID"));
        assertEquals("抢单成功", text(success, R.id.title));
        // runStartedServices runs the queued service starts, so the sound request can be read from
        // them.
        assertTrue(sounds(runStartedServices()).contains(R.raw.acc_grab));
        success.onWindowFocusChanged(true); // a device gives the window focus once it shows
        // The success popup shows an asset page in a WebView; it only appears after the window
        // gains focus.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView gif = (WebView) popup.getContentView().findViewById(R.id.succ_gif);
        assertEquals("file:///android_asset/1.html", shadowOf(gif).getLastLoadedUrl());

        // The check button passes the order id in the "data" extra and finishes the success
        // screen.
        click(success, R.id.succ_check_btn);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderInfoCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("data"));
        assertTrue(success.isFinishing());
    }

    /** 102 taken by another driver first, 104 frozen driver, 108 another order close in time (6001, tomorrow). */
    @Test
    public void refusedGrabsShowWhy() throws Exception {
        String taken = place("+9h");
        String other = place("+12h");
        HomeActivity home = onDuty("13800138000");
        // Driver 1003 grabs first over HTTP, so driver 1001's later tap is refused as already
        // taken.
        assertEquals("1", request("api/dcallingorder", "DriverID=1003&OrderID=" + taken).getString("Result"));
        Activity failed = grab(home, taken);
        assertTrue(failed instanceof GrabFailedActivity);
        assertEquals("师傅，手慢了呦！", text(failed, R.id.msg_tv));
        assertTrue(sounds(runStartedServices()).contains(R.raw.acc_falied));

        // Audit state 3 makes the server refuse the grab. It is set back to 2 so the next case is
        // refused only for the time clash.
        server.setAuditState("1001", 3);
        assertEquals("司机未审核或账号被冻结!", text(grab(home, other), R.id.msg_tv));
        server.setAuditState("1001", 2);

        // Seeded order 5004 departs close to an order 1001 already runs. The asserts after it
        // check that none of the refused grabs changed the server.
        assertEquals("司机有正在进行中的订单与此单出发时间相近!", text(grab(home, "5004"), R.id.msg_tv));
        assertEquals(0, server.order(other).getIntValue("State"));
        assertEquals(0, server.order("5004").getIntValue("State"));
        assertEquals("1003", server.order(taken).getString("DriverID"));
    }

    @Test
    public void unreadableGrabReplyShowsServerError() throws Exception {
        String id = place("+6h");
        HomeActivity home = onDuty("13800138000");
        // The next POST to dcallingorder gets a non-JSON body. The app must toast a server error
        // and open no screen.
        server.replyNextWith("POST", "dcallingorder", "<html>");
        // Taps directly instead of through grab(), because grab()'s awaitNext expects a screen to
        // start.
        row(home, id).findViewById(R.id.item_countdown_ll).performClick();
        waitFor(() -> "服务器错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
