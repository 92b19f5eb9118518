/*
 * Tests the notice tab: the announcement list and detail, the message list with its unread marks,
 * pull-to-refresh, and the empty view. Every test enters through noticeTab, which logs in,
 * switches to tab 2 and waits for a known announcement. Rows are found by the first line of their
 * text with the private row helper, which only sees rows that are laid out. Server state is
 * changed and read through server.customerCancels and server.messagesOf, and anonymous Callable
 * classes give waitFor the conditions it polls.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lordator.truck.driver.ui.activity.MassegeActivity;
import com.lordator.truck.driver.ui.activity.NoticeActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements and messages (tab 3 of the home screen). */
public class NoticeTest extends AppTestBase {

    @Test
    public void announcementRowOpensTitleDateTimeTextAndPoster() {
        Activity home = noticeTab("13800138000");
        ListView list = (ListView) home.findViewById(R.id.list);
        String shown = texts(list);
        // newest first
        assertTrue(shown.indexOf("关于夜间服务费的说明") < shown.indexOf("春节期间运营安排"));
        View row = row(list, "春节期间运营安排");
        // The row's second text line is the add time. The detail must show the same value split
        // into a date and a time, joined here by a space.
        String addTime = texts(row).split("\n")[1];
        row.performClick();

        final Activity notice = awaitNext();
        assertTrue(notice instanceof NoticeActivity);
        // The poster loads asynchronously, so the test waits for a drawable before reading any
        // field.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) notice.findViewById(R.id.poster)).getDrawable() != null;
            }
        });
        assertEquals("春节期间运营安排", text(notice, R.id.title_tv));
        assertEquals(addTime, text(notice, R.id.date_tv) + " " + text(notice, R.id.time_tv));
        assertTrue(text(notice, R.id.content_tv).startsWith("春节期间平台照常接单"));
        assertEquals(8, ((BitmapDrawable) ((ImageView) notice.findViewById(R.id.poster)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unknownAnnouncementLeavesTheScreenEmpty() {
        // Id 999 is not on the server, so after the load attempt both text fields must stay empty.
        Activity notice = launch(NoticeActivity.class, new Intent(app(), NoticeActivity.class).putExtra("id", "999"));
        idle(1500);
        assertEquals("", text(notice, R.id.title_tv));
        assertEquals("", text(notice, R.id.content_tv));
    }

    @Test
    public void openingAnUnreadMessageMarksItReadOnTheServerAndInTheList() {
        Activity home = noticeTab("13800138000");
        click(home, R.id.tv_msg);
        final ListView list = (ListView) home.findViewById(R.id.list);
        waitForRow(list, "客户已付款");
        // is_look is the unread mark: it is visible on the unread 客户已付款 and gone on the read 审核通过.
        assertEquals(View.VISIBLE, row(list, "客户已付款").findViewById(R.id.is_look).getVisibility());
        assertEquals(View.GONE, row(list, "审核通过").findViewById(R.id.is_look).getVisibility());

        row(list, "客户已付款").performClick();
        Activity message = awaitNext();
        assertTrue(message instanceof MassegeActivity);
        assertEquals("客户已付款", text(message, R.id.title_tv01));
        assertTrue(text(message, R.id.content_tv01).contains("确认收款"));
        // Opening the message must set message 102's IsRead to 1 on the server; this is polled
        // because the update is asynchronous.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return message("102").getIntValue("IsRead") == 1;
            }
        });

        message.findViewById(R.id.back).performClick();
        assertTrue(message.isFinishing());
        // Robolectric does not pass the result back to home on its own, so it is handed over here;
        // the list must then hide the mark.
        shadowOf(home).receiveResult(message.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Rows can be rebuilt while the list reloads, so the row is looked up again and
                // may briefly be null.
                View row = row(list, "客户已付款");
                return row != null && row.findViewById(R.id.is_look).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        Activity home = noticeTab("13800138000");
        click(home, R.id.tv_msg);
        ListView list = (ListView) home.findViewById(R.id.list);
        waitForRow(list, "审核通过");
        // Cancelling order 6001 adds a message on the server, which must not appear until the list
        // is pulled.
        server.customerCancels("6001");
        idle(500);
        assertEquals(null, row(list, "订单已取消"));

        // A synthetic drag: down at y=10, then twenty moves of 30 px each, 10 ms apart, then up at
        // y=610, a 600 px pull in total.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 610, 0));
        waitForRow(list, "订单已取消");
        assertEquals(View.VISIBLE, row(list, "订单已取消").findViewById(R.id.is_look).getVisibility());
    }

    @Test
    public void noMessagesShowsTheEmptyViewUntilBackOnAnnouncements() {
        // This driver has no messages, so the empty view replaces the list.
        Activity home = noticeTab("13700137000");
        click(home, R.id.tv_msg);
        final View noData = home.findViewById(R.id.no_data);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, home.findViewById(R.id.list).getVisibility());

        // Going back to announcements hides the empty view and fills the list again.
        click(home, R.id.tv_notice);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.GONE;
            }
        });
        waitForRow((ListView) home.findViewById(R.id.list), "春节期间运营安排");
    }

    // ------------------------------------------------------------------ helpers

    private static Activity noticeTab(String phone) {
        Activity home = login(phone, "123456");
        tab(home, 2);
        // Waiting for a seeded announcement ensures the tab's list has loaded before a test
        // starts.
        waitForRow((ListView) home.findViewById(R.id.list), "春节期间运营安排");
        return home;
    }

    private static void waitForRow(final ListView list, final String title) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, title) != null;
            }
        });
    }

    /** The shown row whose title is the given one, or null. */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only item views whose text starts with the title as a whole first line match; rows
            // that are not laid out give null.
            if (child.getId() == R.id.item && texts(child).startsWith(title + "\n")) {
                return child;
            }
        }
        return null;
    }

    private static JSONObject message(String id) {
        // Linear search over driver 1001's messages. It returns null when the id is absent, and
        // the caller's getIntValue then throws.
        for (JSONObject m : server.messagesOf("1001")) {
            if (id.equals(m.getString("ID"))) {
                return m;
            }
        }
        return null;
    }
}
