/*
 * Feeds push messages to the app the way the push service would, then checks what the app does
 * with each Type: sounds, the order broadcast screen, a dialog leading to the order, or a
 * notification when the screen is locked. push builds the message and runs the services it
 * started, returning their intents for sounds() to inspect. The helpers onDuty, place, row and
 * sounds come statically from HomeTest. The last test checks that the broadcast screen's countdown
 * thread ends when the screen closes.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.OlderBroadcastActivity;
import com.lordator.truck.driver.ui.activity.PushDialogActivity;
import com.lordator.truck.driver.ui.activity.order.GrabSuccessActivity;
import com.lordator.truck.driver.ui.activity.order.OrderBalanceActivity;
import com.lordator.truck.driver.ui.activity.order.OrderFinishActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;

import java.util.List;

import static com.lordator.truck.driver.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: a new order (list, sound, broadcast screen), order notices, and the locked screen. */
public class PushTest extends AppTestBase {

    /** The push server hands the message to the app; returns the services that ran. */
    static List<Intent> push(String type, String orderId, boolean rightNow) throws Exception {
        // The order fields travel as a JSON string inside body.text, nested in a message with its
        // own msg_id and body.
        JSONObject data = new JSONObject();
        data.put("Title", "订单消息" + type);
        data.put("Type", type);
        data.put("Orderid", orderId);
        data.put("IsRightNow", rightNow);
        JSONObject body = new JSONObject();
        body.put("title", "订单消息" + type);
        body.put("text", data.toJSONString());
        JSONObject msg = new JSONObject();
        // nanoTime gives each call a fresh msg_id.
        msg.put("msg_id", "m" + System.nanoTime());
        msg.put("body", body);
        // deliver must accept the message; the services it started are then run so their effects
        // can be checked.
        assertTrue(PushAgent.getInstance(app()).deliver(msg.toJSONString()));
        return runStartedServices();
    }

    @Test
    public void newOrderRefreshesListPlaysAndOpensBroadcastToGrab() throws Exception {
        HomeActivity home = onDuty("13800138000");
        String id = place("+3h");
        // Type 1 with IsRightNow false is an appointment order, which plays the appointment sound.
        assertTrue(sounds(push("1", id, false)).contains(R.raw.acc_appointment_order));
        row(home, id);

        Activity broadcast = awaitNext();
        assertTrue(broadcast instanceof OlderBroadcastActivity);
        waitFor(() -> text(broadcast, R.id.fahuo_title).equals("西单"));
        // The line distance comes back in metres; the int cast comes before the division, so the
        // kilometres are truncated, for example 2900 m shows as 2.
        int km = (int) AMapUtils.calculateLineDistance(new LatLng(39.9073, 116.3743), new LatLng(39.90403, 116.407525)) / 1000;
        assertEquals("距您" + km + "公里", text(broadcast, R.id.item_distance_tv));
        assertEquals("亦庄", text(broadcast, R.id.shoufuo_title));
        assertEquals("8.00", text(broadcast, R.id.item_money3_count_tv));
        assertTrue(text(broadcast, R.id.grab_countdown_tv).matches("\\d+S"));

        click(broadcast, R.id.item_countdown_ll);
        assertTrue(awaitNext() instanceof GrabSuccessActivity);
        // A grab assigns the order on the server to the logged-in driver, 1001, and closes the
        // broadcast screen.
        assertEquals("1001", server.order(id).getString("DriverID"));
        assertTrue(broadcast.isFinishing());
    }

    /** Types 2 and 3 lead to the order's finish screen, 4 to its settlement; only a cancellation (2) sounds. */
    @Test
    public void orderNoticesOpenDialogLeadingToTheOrder() throws Exception {
        login("13800138000", "123456");
        String[][] cases = {{"2", "6002", OrderFinishActivity.class.getName()}, {"3", "6005", OrderFinishActivity.class.getName()},
                {"4", "6003", OrderBalanceActivity.class.getName()}};
        for (String[] c : cases) {
            List<Intent> ran = push(c[0], c[1], false);
            // c[0] is the failure message; only type 2 should play the cancel sound, types 3 and 4
            // must not.
            assertEquals(c[0], "2".equals(c[0]), sounds(ran).contains(R.raw.acc_cancel_order));
            Activity dialog = awaitNext();
            assertTrue(dialog instanceof PushDialogActivity);
            assertEquals("订单消息" + c[0], text(dialog, R.id.text));
            click(dialog, R.id.button_left);
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(c[2], next.getComponent().getClassName());
            // The target screen receives the order id in its data extra.
            assertEquals(c[1], next.getStringExtra("data"));
            assertTrue(dialog.isFinishing());
        }
    }

    /** With the screen locked a notification opens the same screens; "不看本单" goes back Home. */
    @Test
    public void lockedScreenGetsNotifications() throws Exception {
        login("13800138000", "123456");
        // Makes the keyguard report restricted input mode, which the app treats as a locked
        // screen.
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String[][] cases = {{"2", "6002", OrderFinishActivity.class.getName()}, {"3", "6005", OrderFinishActivity.class.getName()},
                {"4", "6003", OrderBalanceActivity.class.getName()}, {"1", "5001", OlderBroadcastActivity.class.getName()}};
        Intent open = null;
        for (String[] c : cases) {
            push(c[0], c[1], true);
            // Locked, the app starts no screen and posts a notification instead.
            assertNull(shadowOf(app()).getNextStartedActivity());
            // Every case reads notification id 1, so each push replaces the last and the latest
            // one is checked.
            Notification n = shadowOf(nm).getNotification(1);
            assertEquals("订单消息" + c[0], shadowOf(n).getContentTitle().toString());
            open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(c[2], open.getComponent().getClassName());
            assertEquals(c[1], open.getStringExtra("data"));
        }

        // open holds the last case's intent, the type 1 broadcast for order 5001, which is
        // launched directly as tapping the notification would.
        Activity broadcast = launch(OlderBroadcastActivity.class, open);
        waitFor(() -> text(broadcast, R.id.fahuo_title).equals("朝阳门"));
        click(broadcast, R.id.title_right);
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(broadcast.isFinishing());
    }

    /** Closing the broadcast screen ends its countdown thread. */
    @Test
    public void closedBroadcastStopsItsCountdown() {
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        org.robolectric.android.controller.ActivityController<OlderBroadcastActivity> broadcast = org.robolectric.Robolectric.buildActivity(OlderBroadcastActivity.class,
                new Intent(app(), OlderBroadcastActivity.class).putExtra("data", "5001")).setup();
        List<Thread> timers = new java.util.ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N, so new threads with that prefix are the
            // screen's countdown.
            if (!before.contains(t) && t.getName().startsWith("Timer")) {
                timers.add(t);
            }
        }
        assertEquals(1, timers.size());
        click(broadcast.get(), R.id.back);
        // The full lifecycle to destroy is run before waiting, since the thread must end once the
        // screen is gone.
        broadcast.pause().stop().destroy();
        waitFor(() -> !timers.get(0).isAlive());
    }
}
