/*
 * Walks an order through what happens after the grab: the my-orders list, confirming, the pickup
 * photo, editing stops, driving through the stops, settling and payment, plus how each screen
 * handles an order that did not load. grabbed places and grabs an order over HTTP, and wayPoint
 * and delivered move stops to arrived (1) or left (2). This lets a test open any screen with the
 * order already in the state it needs. Screens are opened with open, which puts the order id in
 * the "data" extra, and followed with started or next, which consume the app's queue of started
 * intents. The static day counter is shared across all tests, so each grabbed order departs on a
 * different day.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.lordator.truck.driver.common.db.DatabaseHelper;
import com.lordator.truck.driver.common.utils.TTSController;
import com.lordator.truck.driver.model.OrderManageData;
import com.lordator.truck.driver.ui.activity.*;
import com.lordator.truck.driver.ui.activity.order.*;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderFlowTest extends AppTestBase {

    // helpers, OrderRulesTest uses them too

    private static final JSONObject PLACES = JSON.parseObject("{'朝阳门':[39.9242,116.4349],'国贸':[39.9087,116.4605],"
            + "'望京SOHO':[39.9966,116.4809],'西单':[39.9073,116.3743]}");
    /**
     * Starts at 3 and grows by one per grabbed order for the whole run, keeping grabbed orders
     * days apart so the close-departure refusal does not hit them.
     */
    private static int day = 3;

    /** A customer's order (a day apart from the others), grabbed by driver 1001 as the grab screen does. */
    static String grabbed(String... stops) {
        // The base order has Kilometers 20, TipPrice 7.5 and AllowancePrice 5, which the settle
        // and details tests later read back as 20 km, 7.5 and 5.0.
        JSONObject o = JSON.parseObject("{CityCode:'010',CarModelsID:11,ContactName:'马先生',ContactPhone:'13912345678',"
                + "Contents:'冰箱 1台',Kilometers:20,TipPrice:7.5,AllowancePrice:5,WayPoints:[]}");
        // A relative departure: the first call gets "+3d", the next "+4d", and so on.
        o.put("DepartureAt", "+" + (day++) + "d");
        for (String s : stops) {
            // Each stop copies its coordinates from PLACES, so a title missing from PLACES gives a
            // null array and throws.
            o.getJSONArray("WayPoints").add(JSON.parseObject("{TitleBackup:'北京市',ContactName:'收货人',ContactPhone:'13600001111'}")
                    .fluentPut("Title", s).fluentPut("Lat", PLACES.getJSONArray(s).get(0)).fluentPut("Lng", PLACES.getJSONArray(s).get(1)));
        }
        String id = server.placeOrder(o);
        // Grabs with the same dcallingorder POST the grab screen sends; any Result other than "1"
        // fails the test.
        assertEquals("1", api("POST", "api/dcallingorder", "DriverID=1001&OrderID=" + id).getString("Result"));
        return id;
    }

    /** Puts stop i into state 1 (arrived) or 2 (left), as the carrying-out screens do. */
    static void wayPoint(String orderId, int i, int state) {
        // Stop ids come from the server's copy, so i is the stop's index in server order.
        String wp = wayPoints(orderId).getJSONObject(i).getString("ID");
        assertEquals("1", api("PUT", "api/darrivedestination", "ID=" + wp + "&State=" + state).getString("Result"));
    }

    /** Every stop reached and left, as after unloading. */
    static void delivered(String orderId) {
        // The size is re-read on each pass. Each stop is set to arrived and then left, in stop
        // order.
        for (int i = 0; i < wayPoints(orderId).size(); i++) {
            wayPoint(orderId, i, 1);
            wayPoint(orderId, i, 2);
        }
    }

    static JSONArray wayPoints(String orderId) {
        return server.order(orderId).getJSONArray("WayPoints");
    }

    static String titles(JSONArray wps) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < wps.size(); i++) {
            t.add(wps.getJSONObject(i).getString("Title"));
        }
        return t.toString();
    }

    /**
     * Like HomeTest.request, but it takes an explicit method, which PUT needs. It wraps checked
     * exceptions so that lambdas and helpers need no throws clause.
     */
    static JSONObject api(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes("UTF-8"));
            }
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the screen directly with the order id in "data", the extra these screens read.
     */
    static <T extends Activity> T open(Class<T> cls, String orderId) {
        return launch(cls, new Intent(app(), cls).putExtra("data", orderId));
    }

    /** Waits for the app to start an activity of that class (skipping others) and starts it. */
    static <T extends Activity> T next(Class<T> cls) {
        return launch(cls, started(cls));
    }

    static Intent started(Class<?> cls) {
        Intent[] hit = new Intent[1];
        waitFor(() -> {
            // Stops at the first matching intent and leaves later ones queued. Intents of other
            // classes, and those without a component such as the dial intent, are dropped from the
            // queue.
            for (Intent i; hit[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                hit[0] = cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Lets pending reports run; none of the activities started meanwhile is of that class. */
    static void notStarted(Class<?> cls) {
        // 300 ms lets pending work start activities before the queue is checked and emptied.
        idle(300);
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(cls.getName(), i.getComponent().getClassName());
        }
    }

    static ListView myOrders() {
        // Always logs in as driver 1001 and opens tab 1, waiting for more than two rows so the
        // seeded orders are loaded.
        HomeActivity home = (HomeActivity) login("13800138000", "123456");
        tab(home, 1);
        waitFor(() -> home.findViewById(R.id.list) != null && ((ListView) home.findViewById(R.id.list)).getCount() > 2);
        return (ListView) home.findViewById(R.id.list);
    }

    static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Items of other types are skipped, so the list of ids can be shorter than getCount.
            if (list.getItemAtPosition(i) instanceof OrderManageData) {
                ids.add(((OrderManageData) list.getItemAtPosition(i)).getID());
            }
        }
        return ids;
    }

    /** The texts of every row the list's adapter makes. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView builds each row afresh, including rows scrolled off
            // screen, so every row is checked.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Scrolls the order's row into view and taps it. */
    static void tap(ListView list, String orderId) {
        // Position is the order's index among order items plus the header count. The child index
        // is that position minus the first visible one, for example position 3 with first visible
        // 2 gives child 1.
        int i = orderIds(list).indexOf(orderId) + list.getHeaderViewsCount();
        list.setSelection(i);
        idle(100);
        list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.the_order_01).performClick();
        idle(100);
    }

    /** Scrolls to the row showing the text and taps the view with that id in it. */
    static void tapRow(ListView list, String text, int id) {
        // Selects each position in turn so every row gets laid out, and taps the first row whose
        // text contains the given text and that has the view with that id.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (texts(row).contains(text) && row.findViewById(id) != null) {
                    row.findViewById(id).performClick();
                    idle(200);
                    return;
                }
            }
        }
        fail("no row with " + text);
    }

    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // Drags from y=5 to y=605 at the list's horizontal centre in 20 moves of 30 px, then idles
        // so the reload can start.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 605, 0));
        idle(300);
    }

    static void clickDialogConfirm() {
        // dia_btn2 confirms the app's dialog; the settle test uses dia_btn1 to cancel it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn2).performClick();
        idle(300);
    }

    static void toastAfter(String expected) {
        waitFor(() -> expected.equals(toast()));
    }
    /** The device's speech engine reports it is ready (Robolectric never calls onInit). */
    static TextToSpeech speechReady() {
        // Reads the private mTts field of the TTSController singleton, registers Chinese as
        // available, then fires onInit by hand so the controller will speak.
        TextToSpeech tts = ReflectionHelpers.getField(TTSController.getInstance(app()), "mTts");
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** A device's SD card is mounted and holds the database folder the app made on its first start. */
    static void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the parent folder of DATABASE_PATH so that the database can be opened there.
        new File(DatabaseHelper.DATABASE_PATH).getParentFile().mkdirs();
    }

    /** Types in the (focused) search box and taps the place showing the text. */
    static void search(Activity two, String keyword, String place) {
        TextView box = (TextView) two.findViewById(R.id.edit_uadate_ter01);
        box.requestFocus();
        box.setText(keyword);
        ListView places = (ListView) two.findViewById(R.id.update_lv);
        // The suggestions come from the typed keyword; the wait requires the keyword in some row
        // before the place is tapped.
        waitFor(() -> rows(places).toString().contains(keyword));
        tapRow(places, place, R.id.place_root);
    }

    @Test
    public void myOrdersShowEachStateAndRefreshAndRowsOpenTheirScreen() {
        ListView list = myOrders();
        String all = rows(list).toString();
        // The seeded orders cover each state label and stops such as 亦庄 and 天津站.
        for (String s : new String[]{"已接单", "已出发", "待支付", "确认支付", "已付款", "已取消", "亦庄", "天津站"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
        int before = list.getCount();
        // The new grab only shows after a pull; the assert below looks for it by its first stop in
        // row index 1.
        grabbed("西单", "国贸");
        pullDown(list);
        waitFor(() -> list.getCount() == before + 1);
        assertTrue(rows(list).get(1).contains("西单"));

        // Each seeded state opens its own screen: 6001 the confirm screen, 6002 the under-way
        // screen and 6004 the details.
        tap(list, "6001");
        next(OrderInfoCheckActivity.class);
        tap(list, "6002");
        next(DepartActivity.class);
        tap(list, "6004");
        next(OrderFinishActivity.class);
    }

    @Test
    public void confirmOrderDialsNavigatesToPickupAndArrives() {
        String id = grabbed("朝阳门", "国贸");
        // Runs the started services, location included, so navigation has a fix; the under-way
        // test shows that navigation refuses to start without one.
        runStartedServices();
        OrderInfoCheckActivity a = open(OrderInfoCheckActivity.class, id);
        waitFor(() -> "马先生".equals(text(a, R.id.info_shipper_tv)));
        assertEquals("13912345678", text(a, R.id.info_tel_tv));
        assertTrue(texts(a.getWindow().getDecorView()).contains("朝阳门"));

        // The phone icon opens the dialer with the shipper's number rather than placing the call.
        click(a, R.id.info_tel_iv);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13912345678", dial.getAction() + " " + dial.getDataString());

        TextToSpeech tts = speechReady();
        click(a, R.id.navigation_btn);
        Intent navi = started(MapNaviActivity.class);
        // Route calculation speaks before the navigation screen starts; launching that screen then
        // speaks the total distance.
        assertEquals("路径计算就绪", shadowOf(tts).getLastSpokenText());
        launch(navi);
        assertTrue(shadowOf(tts).getLastSpokenText().matches("开始导航，全程[1-9][0-9.]*公里"));

        // Arriving at pickup sets stop 0 to State 1 and the order to State 2 on the server.
        click(a, R.id.arrive_start_btn);
        assertEquals(id, next(ArriveStartActivity.class).getIntent().getStringExtra("data"));
        assertEquals("1 2", wayPoints(id).getJSONObject(0).get("State") + " " + server.order(id).get("State"));
    }

    @Test
    public void atPickupPhotoIsUploadedAndShownLargeThenDriverDeparts() throws Exception {
        String id = grabbed("朝阳门", "国贸");
        // Marks stop 0 as arrived, the state the pickup screen is opened in.
        wayPoint(id, 0, 1);
        ArriveStartActivity a = open(ArriveStartActivity.class, id);
        waitFor(() -> "冰箱 1台".equals(text(a, R.id.content)));
        // The pickup screen lists both stops.
        assertEquals(2, ((ListView) a.findViewById(R.id.the_arrive_listview)).getAdapter().getCount());

        click(a, R.id.photo);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's file path comes from the URI the app put in EXTRA_OUTPUT.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) { // the camera app writes the photo
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK makes the app upload the file; the server must then hold the same bytes under
        // the PackageImage name.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        toastAfter("上传成功！");
        String stored = server.order(id).getString("PackageImage");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(stored));

        click(a, R.id.show_big_pic);
        ShowBigPicActivity big = next(ShowBigPicActivity.class);
        // Right after the upload, the big picture opens with flage "0" and already has a drawable.
        assertEquals("0", big.getIntent().getStringExtra("flage"));
        assertNotNull(((ImageView) big.findViewById(R.id.imageView)).getDrawable());

        // A new screen instance has only the server's copy, so the big picture gets the server's
        // file URL and loads it from there.
        ArriveStartActivity again = open(ArriveStartActivity.class, id);
        waitFor(() -> "冰箱 1台".equals(text(again, R.id.content)));
        click(again, R.id.show_big_pic);
        ShowBigPicActivity fromServer = next(ShowBigPicActivity.class);
        assertEquals(server.url() + "files/" + stored, fromServer.getIntent().getStringExtra("imgeUrl"));
        waitFor(() -> ((ImageView) fromServer.findViewById(R.id.imageView)).getDrawable() != null);

        // The edit and depart buttons are tapped on the first screen instance.
        click(a, R.id.the_updete);
        assertEquals(id, started(UpdateOneActivity.class).getStringExtra("data"));

        click(a, R.id.the_arrive);
        next(DepartActivity.class);
        // Departing sets stop 0 to State 2.
        assertEquals(2, wayPoints(id).getJSONObject(0).getIntValue("State"));
    }

    @Test
    public void editStopsAddsChangesAndDeletesDestinations() {
        // The place search needs the location services, and the search history needs the mounted
        // storage.
        runStartedServices();
        storageMounted();
        String id = grabbed("朝阳门", "国贸", "望京SOHO");
        UpdateOneActivity one = open(UpdateOneActivity.class, id);
        ListView stops = (ListView) one.findViewById(R.id.update_listview);
        // Three stops give two rows; the list has one row fewer than the order has stops.
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 2);
        assertEquals("20 km", text(one, R.id.the_run));

        click(one, R.id.add_termini);
        // Add starts the search screen for a result. The same intent is reused below to deliver
        // its return.
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;
        // The keyword 北京站 lists places, and the row containing 毛家湾 is the one tapped.
        search(launch(UpdateTwoActivity.class, toTwo), "北京站", "毛家湾");
        UpdateThreeActivity three = next(UpdateThreeActivity.class);
        assertEquals("北京站", text(three, R.id.edit_uadate_ter02));
        // idle lets the screen finish loading before typing.
        idle(300);
        type(three, R.id.add_name, "刘先生");
        type(three, R.id.add_phone, "13988887777");
        click(three, R.id.update_three_button);
        toastAfter("添加成功");
        // The new stop goes right after the start, ahead of the existing stops, and the server
        // recomputes Kilometers.
        assertEquals("[朝阳门, 北京站, 国贸, 望京SOHO]", titles(wayPoints(id)));
        assertEquals("刘先生", wayPoints(id).getJSONObject(1).getString("ContactName"));
        double km = server.order(id).getDoubleValue("Kilometers");
        assertTrue(km > 0 && km != 20);

        // Delivering the search screen's result makes the edit screen reload, now with three rows.
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_CANCELED, null);
        waitFor(() -> stops.getAdapter().getCount() == 3);
        tapRow(stops, "国贸", R.id.update_address);
        UpdateTwoActivity two = launch(UpdateTwoActivity.class, shadowOf(one).getNextStartedActivityForResult().intent);
        // Earlier picks show in the search list prefixed with [历史].
        assertTrue(rows((ListView) two.findViewById(R.id.update_lv)).toString().contains("[历史]北京站"));
        search(two, "颐和园", "新建宫门路");
        three = next(UpdateThreeActivity.class);
        idle(300);
        type(three, R.id.add_name, "周女士");
        click(three, R.id.update_three_button);
        toastAfter("修改成功");
        // The edit replaces 国贸 in its own place in the stop order.
        assertEquals("[朝阳门, 北京站, 颐和园, 望京SOHO]", titles(wayPoints(id)));

        shadowOf(one).receiveResult(toTwo, Activity.RESULT_CANCELED, null);
        waitFor(() -> rows(stops).toString().contains("颐和园"));
        // Deleting asks for confirmation; afterwards the server has three stops and a different
        // distance.
        tapRow(stops, "北京站", R.id.delect);
        clickDialogConfirm();
        waitFor(() -> wayPoints(id).size() == 3);
        assertEquals("[朝阳门, 颐和园, 望京SOHO]", titles(wayPoints(id)));
        assertTrue(server.order(id).getDoubleValue("Kilometers") != km);
    }

    @Test
    public void underWayNavigatesThroughTheRemainingStopsAndArrives() {
        String id = grabbed("朝阳门", "国贸", "望京SOHO");
        wayPoint(id, 0, 1);
        wayPoint(id, 0, 2);
        DepartActivity early = open(DepartActivity.class, id);
        // The wait confirms the order loaded; with a stop still ahead the button reads 已到达途径地.
        waitFor(() -> "已到达途径地".equals(text(early, R.id.demo_bt_arrive)));
        click(early, R.id.demo_bt_navigation);
        // Without a location fix, navigation only shows a toast and starts nothing.
        assertEquals("定位初始化失败，请重启程序！", toast());
        notStarted(MapNaviActivity.class);
        // Running the location service provides a fix, after which the same screen navigates.
        runStartedServices();
        click(early, R.id.demo_bt_navigation);
        started(MapNaviActivity.class);

        DepartActivity d = open(DepartActivity.class, id);
        waitFor(() -> "已到达途径地".equals(text(d, R.id.demo_bt_arrive)));
        ListView list = (ListView) d.findViewById(R.id.depart_listview);
        // All three stops are listed, and the count is the same after navigating.
        assertEquals(3, list.getAdapter().getCount());

        TextToSpeech tts = speechReady();
        click(d, R.id.demo_bt_navigation);
        Intent navi = started(MapNaviActivity.class);
        assertEquals("路径计算就绪", shadowOf(tts).getLastSpokenText());
        launch(navi);
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("开始导航"));
        assertEquals(3, list.getAdapter().getCount());

        // Arriving marks the next stop, index 1, as State 1.
        click(d, R.id.demo_bt_arrive);
        next(AlreadyArriveActivity.class);
        assertEquals(1, wayPoints(id).getJSONObject(1).getIntValue("State"));
    }

    @Test
    public void arrivedAtAStopDepartsAndAtTheDestinationUnloads() {
        String id = grabbed("朝阳门", "国贸", "望京SOHO");
        wayPoint(id, 0, 1);
        wayPoint(id, 0, 2);
        wayPoint(id, 1, 1);
        AlreadyArriveActivity a = open(AlreadyArriveActivity.class, id);
        // "出  发", with two spaces, is the button text once the order has loaded.
        waitFor(() -> "出  发".equals(text(a, R.id.arrive_delet)));
        // An intermediate stop shows 已到达途径地 and leads back to departing; the last stop shows
        // 已到达目的地 and leads to settling.
        assertEquals("已到达途径地", text(a, R.id.title));
        click(a, R.id.arrive_delet);
        next(DepartActivity.class);
        assertEquals(2, wayPoints(id).getJSONObject(1).getIntValue("State"));

        wayPoint(id, 2, 1);
        AlreadyArriveActivity last = open(AlreadyArriveActivity.class, id);
        waitFor(() -> "已到达目的地".equals(text(last, R.id.title)));
        click(last, R.id.arrive_delet);
        next(OrderBalanceActivity.class);
        assertEquals(2, wayPoints(id).getJSONObject(2).getIntValue("State"));
    }

    @Test
    public void settleShowsTheFareTakesExtrasAndRequestsPayment() {
        String id = grabbed("朝阳门", "国贸");
        delivered(id);
        // The bill before settling, used at the end to check how the final DriverGetPrice grew.
        JSONObject bill = server.order(id).getJSONObject("CurrentBill");
        OrderBalanceActivity b = open(OrderBalanceActivity.class, id);
        // Waits until the first fare field reads 30.0, which marks the screen as loaded.
        waitFor(() -> "30.0".equals(text(b, R.id.the_tv1)));
        assertEquals(String.valueOf(bill.getDoubleValue("DriverGetPrice")), text(b, R.id.the_tv05));
        assertEquals(String.valueOf(bill.getDoubleValue("MileagePrice")), text(b, R.id.licheng01));
        assertEquals("7.5", text(b, R.id.yhxf));
        assertEquals("5.0", text(b, R.id.ptbt));

        // The folder control reveals the extra-fee inputs.
        click(b, R.id.folder);
        assertEquals(View.VISIBLE, b.findViewById(R.id.input_price).getVisibility());
        type(b, R.id.the_price, "20");
        type(b, R.id.the_gaosu_price, "5");
        EditText other = (EditText) b.findViewById(R.id.qita_price);
        // Focusing the other-fee field asks the driver to agree with the shipper first. Cancel
        // leaves the field at 0 and takes its focus away.
        other.requestFocus();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("填写此费用需要与货主协商"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn1).performClick(); // 取 消
        assertEquals("0 false", other.getText() + " " + other.hasFocus());
        other.requestFocus();
        clickDialogConfirm();
        type(b, R.id.qita_price, "10");
        b.findViewById(R.id.the_price).requestFocus();
        other.requestFocus();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // agreed once on this screen
        click(b, R.id.balance_iv05);
        assertEquals("tel:13912345678", shadowOf(app()).getNextStartedActivity().getDataString());

        click(b, R.id.payment);
        clickDialogConfirm();
        next(OrderFinishActivity.class);
        // Requesting payment moves the order to State 3. The fee typed in the_price is stored as
        // GSGLF, the_gaosu_price as BYF and qita_price as QT, with WLJCF left at 0.
        JSONObject o = server.order(id), ex = o.getJSONObject("Extras");
        assertEquals("3: 20.0 5.0 0.0 10.0", o.get("State") + ": " + ex.getDouble("GSGLF") + " " + ex.getDouble("BYF") + " " + ex.getDouble("WLJCF") + " " + ex.getDouble("QT"));
        // The final DriverGetPrice is the earlier one plus 35, which is 20 + 5 + 10 of the extras.
        assertEquals(bill.getDoubleValue("DriverGetPrice") + 35, o.getJSONObject("Bill").getDoubleValue("DriverGetPrice"), 0.001);
    }

    @Test
    public void orderDetailsShowNonZeroRowsAndConfirmPayment() {
        String id = grabbed("朝阳门", "国贸");
        delivered(id);
        // Requests payment directly with a BYF extra of 10, so the details screen opens while
        // waiting for the customer.
        api("GET", "api/dinitiatepay?orderID=" + id + "&Additional=BYF_10", null);
        OrderFinishActivity f = open(OrderFinishActivity.class, id);
        waitFor(() -> f.findViewById(R.id.hui_btn).getVisibility() == View.VISIBLE);
        assertEquals("等待确认付款", text(f, R.id.hui_btn));
        assertTrue(text(f, R.id.time01).matches("\\d{4}-\\d\\d-\\d\\d") && text(f, R.id.time02).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertFalse(f.findViewById(R.id.hui_btn).isEnabled());
        assertEquals(View.GONE, f.findViewById(R.id.ok_btn).getVisibility());
        // price08 shows the BYF extra of 10, and price05 shows the 7.5 tip.
        assertEquals("10.0", text(f, R.id.price08));
        assertEquals("7.5", text(f, R.id.price05));
        // Fee rows with no amount are hidden; only linearLayout8, which has one, shows.
        for (int row : new int[]{R.id.linearLayout7, R.id.linearLayout9, R.id.linearLayout10}) {
            assertEquals(View.GONE, f.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, f.findViewById(R.id.linearLayout8).getVisibility());
        assertEquals(String.valueOf(server.order(id).getJSONObject("Bill").getDoubleValue("DriverGetPrice")), text(f, R.id.order_tv01));

        // After the customer pays, the driver confirms; the order moves to State 5 and the button
        // hides.
        server.customerPays(id);
        OrderFinishActivity paid = open(OrderFinishActivity.class, id);
        waitFor(() -> paid.findViewById(R.id.ok_btn).getVisibility() == View.VISIBLE);
        assertEquals("确认付款", text(paid, R.id.ok_btn));
        click(paid, R.id.ok_btn);
        toastAfter("确认付款成功！");
        assertEquals(5, server.order(id).getIntValue("State"));
        waitFor(() -> paid.findViewById(R.id.ok_btn).getVisibility() == View.GONE);

        // Seeded order 6007 is cancelled, so the status button says so.
        OrderFinishActivity cancelled = open(OrderFinishActivity.class, "6007");
        waitFor(() -> "订单已取消".equals(text(cancelled, R.id.hui_btn)));
    }

    @Test
    public void backFromEachScreenReturnsHomeOnMyOrders() {
        for (Class<? extends Activity> cls : Arrays.asList(OrderInfoCheckActivity.class, ArriveStartActivity.class,
                DepartActivity.class, AlreadyArriveActivity.class, OrderBalanceActivity.class, OrderFinishActivity.class)) {
            // Opens each screen with seeded order 6002. The queue is then emptied, so only
            // activities started by back are checked.
            Activity a = open(cls, "6002");
            idle(300);
            while (shadowOf(app()).getNextStartedActivity() != null) {
            }
            click(a, R.id.back);
            assertTrue(cls.getSimpleName(), a.isFinishing());
            Intent i;
            int homes = 0;
            // Each activity started must be home on tab "2", and there must be at least one.
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                HomeActivity home = launch(HomeActivity.class, i);
                assertEquals(cls.getSimpleName(), "2", ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
                homes++;
            }
            assertTrue(cls.getSimpleName(), homes > 0);
        }
    }

    @Test
    public void settleTakesALoneDecimalPointAsNoFeeAndClosesTheConfirmDialog() {
        String id = grabbed("朝阳门", "国贸");
        delivered(id);
        OrderBalanceActivity b = open(OrderBalanceActivity.class, id);
        waitFor(() -> "30.0".equals(text(b, R.id.the_tv1)));
        // A lone "." must count as a fee of 0 rather than fail the submit.
        type(b, R.id.the_price, ".");
        type(b, R.id.the_gaosu_price, "5");
        click(b, R.id.payment);
        clickDialogConfirm();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        next(OrderFinishActivity.class);
        JSONObject ex = server.order(id).getJSONObject("Extras");
        assertEquals("0.0 5.0", ex.getDouble("GSGLF") + " " + ex.getDouble("BYF"));
    }

    @Test
    public void backOnSettleOpensHomeOnce() {
        // Back must start exactly one activity; the second poll must find none.
        OrderBalanceActivity b = open(OrderBalanceActivity.class, "6003");
        idle(300);
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        click(b, R.id.back);
        assertNotNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A stop without contact shows the hints in a row that last showed another stop's contact. */
    @Test
    public void stopWithoutContactInARecycledRowShowsNone() {
        // The third stop has empty contact strings.
        String id = server.placeOrder(JSON.parseObject("{CityCode:'010',CarModelsID:11,WayPoints:["
                + "{Title:'朝阳门',Lat:39.9242,Lng:116.4349,ContactName:'马先生',ContactPhone:'13912345678'},"
                + "{Title:'国贸',Lat:39.9087,Lng:116.4605,ContactName:'收货人',ContactPhone:'13600001111'},"
                + "{Title:'西单',Lat:39.9073,Lng:116.3743,ContactName:'',ContactPhone:''}]}"));
        server.customerCancels(id); // kept out of every list the other cases count
        UpdateOneActivity one = open(UpdateOneActivity.class, id);
        ListView stops = (ListView) one.findViewById(R.id.update_listview);
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 2);
        // Builds row 1 with row 0's view as convertView, so contact text left over from row 0
        // would show unless the adapter clears it.
        View row = stops.getAdapter().getView(1, stops.getAdapter().getView(0, null, stops), stops);
        assertEquals("", ((TextView) row.findViewById(R.id.add_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.add_phone)).getText().toString());
    }

    @Test
    public void navigationTappedAgainRoutesFromWhereTheDriverIsNow() {
        System.setProperty("amap.location", "39.9073,116.3743"); // 西单
        runStartedServices();
        String id = grabbed("朝阳门", "望京SOHO");
        // Both screens are opened and navigated once from 西单 before the fix changes.
        OrderInfoCheckActivity check = open(OrderInfoCheckActivity.class, id);
        waitFor(() -> "马先生".equals(text(check, R.id.info_shipper_tv)));
        wayPoint(id, 0, 1);
        wayPoint(id, 0, 2);
        DepartActivity depart = open(DepartActivity.class, id);
        waitFor(() -> "已到达目的地".equals(text(depart, R.id.demo_bt_arrive)));
        TextToSpeech tts = speechReady();
        click(check, R.id.navigation_btn);
        launch(started(MapNaviActivity.class));
        click(depart, R.id.demo_bt_navigation);
        launch(started(MapNaviActivity.class));

        System.setProperty("amap.location", "39.9087,116.4605"); // the driver is at 国贸 now
        // Polls until the location service reports the new fix.
        waitFor(() -> com.lordator.truck.driver.common.AppContext.getInstance().getLocationData().getLatitude() == 39.9087);
        click(check, R.id.navigation_btn);
        launch(started(MapNaviActivity.class));
        assertEquals("开始导航，全程2.8公里", shadowOf(tts).getLastSpokenText()); // to 朝阳门
        click(depart, R.id.demo_bt_navigation);
        launch(started(MapNaviActivity.class));
        assertEquals("开始导航，全程9.9公里", shadowOf(tts).getLastSpokenText()); // to 望京SOHO
    }

    @Test
    public void screensOfAnOrderThatDidNotLoadTakeTaps() {
        runStartedServices();
        storageMounted();
        String gone = "6999"; // the server has no such order
        OrderInfoCheckActivity check = open(OrderInfoCheckActivity.class, gone);
        // With no order loaded, taps must not start any activity; the arrive and submit actions
        // show error toasts instead.
        click(check, R.id.info_tel_iv);
        click(check, R.id.navigation_btn);
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(open(ArriveStartActivity.class, gone), R.id.the_arrive);
        assertEquals("订单异常，请退出重试！", toast());
        DepartActivity depart = open(DepartActivity.class, gone);
        click(depart, R.id.demo_bt_navigation);
        click(depart, R.id.demo_bt_arrive);
        assertEquals("订单状态异常，请退出重试！", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // UpdateThreeActivity takes id, title, titledecs, lat and lng straight from its extras.
        click(launch(UpdateThreeActivity.class, new Intent(app(), UpdateThreeActivity.class).putExtra("id", gone)
                .putExtra("title", "北京站").putExtra("titledecs", "北京市").putExtra("lat", 39.9).putExtra("lng", 116.42)), R.id.update_three_button);
        assertEquals("提交失败！", toast());
    }

    @Test
    public void stopScreensTakeOrdersWithNoStopLeftOrNoneReached() {
        // With every stop delivered, arriving again shows the state error toast.
        String done = grabbed("朝阳门", "国贸");
        delivered(done);
        DepartActivity d = open(DepartActivity.class, done);
        waitFor(() -> "已到达目的地".equals(text(d, R.id.demo_bt_arrive)));
        click(d, R.id.demo_bt_arrive);
        assertEquals("订单状态异常，请退出重试！", toast());

        // A grabbed order with no stop reached yet still loads the arrived screen.
        AlreadyArriveActivity a = open(AlreadyArriveActivity.class, grabbed("朝阳门", "国贸"));
        waitFor(() -> "出  发".equals(text(a, R.id.arrive_delet)));
    }

    @Test
    public void stopsEditedTwiceOrDownFromSixKeepTheirPlaceAndTheAddRow() {
        storageMounted();
        String id = grabbed("朝阳门", "国贸", "望京SOHO");
        // state 1 together with a place id edits stop 1 directly.
        UpdateThreeActivity three = launch(UpdateThreeActivity.class, new Intent(app(), UpdateThreeActivity.class).putExtra("state", 1)
                .putExtra("id", id).putExtra("place", wayPoints(id).getJSONObject(1).getString("ID"))
                .putExtra("title", "北京站").putExtra("titledecs", "北京市").putExtra("lat", 39.9).putExtra("lng", 116.42));
        idle(300);
        // Two quick submits still produce a single edit: the order keeps three stops.
        click(three, R.id.update_three_button);
        click(three, R.id.update_three_button);
        toastAfter("修改成功");
        assertEquals("[朝阳门, 北京站, 望京SOHO]", titles(wayPoints(id)));

        // Seven stops give six rows. At six the add row is hidden, and after one deletion it shows
        // again.
        String six = grabbed("朝阳门", "国贸", "望京SOHO", "西单", "国贸", "望京SOHO", "西单");
        UpdateOneActivity one = open(UpdateOneActivity.class, six);
        ListView stops = (ListView) one.findViewById(R.id.update_listview);
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 6);
        assertEquals(View.GONE, one.findViewById(R.id.add_address_gone).getVisibility());
        tapRow(stops, "西单", R.id.delect);
        clickDialogConfirm();
        waitFor(() -> stops.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, one.findViewById(R.id.add_address_gone).getVisibility());
    }

    @Test
    public void searchScreenBackWithNothingFocusedCloses() {
        runStartedServices();
        storageMounted();
        // Back with nothing focused finishes the search screen.
        Activity two = launch(UpdateTwoActivity.class, new Intent(app(), UpdateTwoActivity.class).putExtra("id", "6001"));
        click(two, R.id.back);
        assertTrue(two.isFinishing());
    }
}
