/*
 * Drives the driver app's order screens under Robolectric against the test server and checks four
 * things: that the driver's own order list pages ten at a time, which screen each row opens for
 * its order's stage, that cancelled, departed or paid orders refuse backward changes, and the
 * rules for editing destinations. Each test builds its orders through the shared helpers and the
 * server object, acts on the activities, then checks both the views and the server's records.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.*;
import com.lordator.truck.driver.ui.activity.order.*;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static com.lordator.truck.driver.OrderFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderRulesTest extends AppTestBase {

    @Test
    public void myOrdersComeTenAPageAndLoadMoreStopsAtTheEnd() {
        JSONArray all;
        // Grabbing and cancelling orders repeats until the server lists at least 13 for driver
        // 1001; the 0 to 100 window is wide enough to return them all, and 13 is more than one
        // page of ten.
        while ((all = api("GET", "api/dmyorder?DriverID=1001&StartIndex=0&EndIndex=100", null).getJSONArray("Data")).size() < 13) {
            server.customerCancels(grabbed("西单", "国贸"));
        }
        List<Object> allIds = all.stream().map(o -> ((JSONObject) o).getString("ID")).collect(Collectors.toList());
        // Under 20 keeps everything within two pages, so one load-more reaches the end; for
        // example 13 orders load as 10 and then 3.
        assertTrue(allIds.size() < 20);
        ListView list = myOrders();
        assertEquals(allIds.subList(0, 10), orderIds(list));

        // The footer sits at the last adapter position, and clicking it asks for the next page.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // the footer
        waitFor(() -> orderIds(list).size() > 10);
        assertEquals(allIds, orderIds(list));

        // A further footer click once everything is loaded must add nothing; the idle lets any
        // request finish before the list is compared.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        idle(1500);
        assertEquals(allIds, orderIds(list));

        // Pulling down reloads from the start, so the list falls back to a single page of ten.
        pullDown(list);
        waitFor(() -> orderIds(list).size() == 10);
    }

    @Test
    public void rowsUnderWayOpenTheScreenTheirStopsCallFor() {
        // Three orders at different stages: one with its pickup marked, one with stops marked, and
        // one delivered.
        String atPickup = grabbed("朝阳门", "国贸");
        wayPoint(atPickup, 0, 1);
        String atStop = grabbed("朝阳门", "国贸", "西单");
        wayPoint(atStop, 0, 1);
        wayPoint(atStop, 0, 2);
        wayPoint(atStop, 1, 1);
        String unloaded = grabbed("朝阳门", "国贸");
        delivered(unloaded);
        ListView list = myOrders();
        tap(list, atPickup);
        next(ArriveStartActivity.class);
        tap(list, atStop);
        next(AlreadyArriveActivity.class);
        tap(list, unloaded);
        next(OrderBalanceActivity.class);
        // Order 6008 comes from the server's own data, and its row must pass its id to the
        // finished-order screen in the "data" extra.
        tap(list, "6008");
        assertEquals("6008", next(OrderFinishActivity.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void stopsAndOrderMoveOnlyForward() {
        String cancelled = grabbed("朝阳门", "国贸");
        server.customerCancels(cancelled);
        OrderInfoCheckActivity check = open(OrderInfoCheckActivity.class, cancelled);
        // Waiting for the shipper text ensures the details have loaded before the button is
        // pressed.
        waitFor(() -> "马先生".equals(text(check, R.id.info_shipper_tv)));
        click(check, R.id.arrive_start_btn);
        toastAfter("订单当前状态不能更新行程");
        // The refused arrival leaves the first way point's State at 0.
        assertEquals(0, wayPoints(cancelled).getJSONObject(0).getIntValue("State"));

        String left = grabbed("朝阳门", "国贸");
        // The first way point is driven through states 1 and 2 before the screen opens, and the
        // arrive tap must leave State at 2 rather than move it back.
        wayPoint(left, 0, 1);
        wayPoint(left, 0, 2);
        ArriveStartActivity start = open(ArriveStartActivity.class, left);
        waitFor(() -> "冰箱 1台".equals(text(start, R.id.content)));
        click(start, R.id.the_arrive);
        next(DepartActivity.class);
        assertEquals(2, wayPoints(left).getJSONObject(0).getIntValue("State"));

        String paid = grabbed("朝阳门", "国贸");
        delivered(paid);
        api("GET", "api/dinitiatepay?orderID=" + paid + "&Additional=", null);
        // Payment is started and then completed by the customer, so the order reaches State 4
        // before the fee is edited.
        server.customerPays(paid);
        OrderBalanceActivity balance = open(OrderBalanceActivity.class, paid);
        waitFor(() -> "30.0".equals(text(balance, R.id.the_tv1)));
        type(balance, R.id.the_price, "50");
        click(balance, R.id.payment);
        clickDialogConfirm();
        toastAfter("客户已付款，不能再修改费用");
        // After the refusal the screen stays open, the order keeps State 4, and the extra fee
        // remains 0.
        assertFalse(balance.isFinishing());
        assertEquals(4, server.order(paid).getIntValue("State"));
        assertEquals(0, server.order(paid).getJSONObject("Extras").getIntValue("GSGLF"));
    }

    @Test
    public void aWrongContactPhoneIsRefusedAndTheLastDestinationCannotBeDeleted() {
        runStartedServices();
        storageMounted();
        String id = grabbed("朝阳门", "国贸");
        UpdateOneActivity one = open(UpdateOneActivity.class, id);
        ListView stops = (ListView) one.findViewById(R.id.update_listview);
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 1);
        click(one, R.id.add_termini);
        // The add button starts the search screen for a result; the test launches it itself with
        // that intent.
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;
        search(launch(UpdateTwoActivity.class, toTwo), "故宫", "故宫");
        UpdateThreeActivity three = next(UpdateThreeActivity.class);
        idle(300);
        // Ten digits are refused, so no stop is added (two way points remain) and the screen stays
        // open.
        type(three, R.id.add_phone, "1391234567");
        click(three, R.id.update_three_button);
        assertEquals("请输入正确的电话号码", toast());
        idle(500);
        assertEquals(2, wayPoints(id).size());
        assertFalse(three.isFinishing());

        // With one destination left, its delete control is refused and the way point count stays
        // 2.
        tapRow(stops, "国贸", R.id.delect);
        toastAfter("您不能再删除了！");
        assertEquals(2, wayPoints(id).size());
    }

    @Test
    public void searchScreenBackAfterTypingCloses() {
        runStartedServices();
        storageMounted();
        Activity two = launch(UpdateTwoActivity.class, new Intent(app(), UpdateTwoActivity.class).putExtra("id", "6001"));
        android.view.View box = two.findViewById(R.id.edit_uadate_ter01);
        box.requestFocus();
        shadowOf(two).setCurrentFocus(box); // the window tracks the focused view on a device
        type(two, R.id.edit_uadate_ter01, "国贸");
        click(two, R.id.back);
        // Pressing back after typing must finish the search screen.
        assertTrue(two.isFinishing());
    }
}
