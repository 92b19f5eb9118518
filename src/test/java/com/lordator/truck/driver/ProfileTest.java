/*
 * Drives a new driver's profile form end to end against the test server: register opens the form,
 * pick works the city and car-type pickers, photo plays the camera or gallery and the crop, and
 * the tests then read the stored driver back from the server. Each helper clears the activity
 * starts it causes from Robolectric's lists, so later null checks on those lists see only starts
 * made after that point. The three tests cover a full submit, the order of the form's refusals,
 * and reloading an existing profile.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordator.truck.driver.common.AppContant;
import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.RegistActivity;
import com.lordator.truck.driver.ui.activity.person.AgreementActivity;
import com.lordator.truck.driver.ui.activity.person.AuditActivity;
import com.lordator.truck.driver.ui.activity.person.UserInfoPerfectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's profile form after registering, its pickers, photos and checks. */
public class ProfileTest extends AppTestBase {

    /**
     * Photo slots in the order the form checks them; formChecksEachField pairs index i with the
     * i-th name in its missing array, and the first test uses the camera only for index 0.
     */
    private static final int[] PHOTOS = {R.id.id_photo_imgv, R.id.jiashizheng_imgv, R.id.xingshizhao_imgv,
            R.id.congyezige_imgv, R.id.huoyuny_imgv, R.id.baoxiandan_imgv};

    /** Registers the phone through the register screen; returns the profile form it opens. */
    private static UserInfoPerfectActivity register(String phone) {
        RegistActivity regist = launch(RegistActivity.class, null);
        type(regist, R.id.username_edt, phone);
        click(regist, R.id.send_verify_btn);
        // The code reaches the server asynchronously, so the test polls until the server has
        // recorded one for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        type(regist, R.id.verify_edt, server.smsCode(phone));
        click(regist, R.id.regist_submit_btn);
        UserInfoPerfectActivity form = (UserInfoPerfectActivity) awaitNext();
        // Drains the for-result starts made while the form opened, so the first started() call in
        // a test returns the picker or camera request and not an older entry.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // Robolectric keeps every start in a second list too
        }
        return form;
    }

    /** The next activity started for a result, taken off both of Robolectric's lists. */
    private static ShadowActivity.IntentForResult started(Activity form) {
        // Popping the application list as well keeps it in step, so assertRefused's assertNull and
        // the later checks of getNextStartedActivity are not tripped by a picker or camera start.
        shadowOf(app()).getNextStartedActivity();
        return shadowOf(form).getNextStartedActivityForResult();
    }

    /** Opens the picker behind the row, taps the item with this title, hands the result back. */
    private static int pick(Activity form, int row, int grid, String title) throws Exception {
        click(form, row);
        ShadowActivity.IntentForResult req = started(form);
        Activity picker = launch(req.intent);
        GridView list = picker.findViewById(grid);
        // The grid fills its adapter asynchronously; the extra idle lets it lay out children
        // before they are read.
        waitFor(() -> list.getAdapter() != null);
        idle(100);
        // The count comes from the adapter, not the visible children; the tests use it to check
        // how many car types a city offers, for example 4 for one city and 2 for another.
        int n = list.getAdapter().getCount();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each cell is a group whose first child is the title text; every cell with a matching
            // title is tapped, with no early exit.
            TextView item = (TextView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(0);
            if (title.equals(item.getText().toString())) {
                item.performClick();
            }
        }
        idle(100);
        // Fails if no shown cell matched, because only the tap finishes the picker.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the form as if the system had
        // delivered it to onActivityResult.
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return n;
    }

    private static File jpeg(File file, int color) throws Exception {
        // The output path comes from the app's intent and its directory may not exist yet.
        file.getParentFile().mkdirs();
        // A 16 by 12 solid-colour bitmap at quality 90 is enough to give a real JPEG that starts
        // with the FF D8 marker checked later.
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Returning the file lets the gallery branch wrap it in a Uri in one expression.
        return file;
    }

    /** Taps the photo, picks camera or gallery in the popup, then plays the host's camera/gallery and crop. */
    private static void photo(Activity form, int slot, boolean camera) throws Exception {
        click(form, slot);
        int option = camera ? R.id.take_photo_tv : R.id.gallery_photo_tv;
        // The tap opens a popup rather than an activity, so the option is reached through the
        // latest popup window's content view.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        ShadowActivity.IntentForResult req = started(form);
        Intent reply = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
            // A camera capture writes to the Uri the app passed in EXTRA_OUTPUT and replies with
            // an empty intent, so the test writes the file there itself.
            jpeg(new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        } else {
            assertEquals(Intent.ACTION_PICK, req.intent.getAction());
            // A gallery pick instead returns the chosen image's Uri as the reply's data; the file
            // name carries the slot id so each slot gets its own file.
            reply.setData(Uri.fromFile(jpeg(new File(app().getCacheDir(), "gallery" + slot + ".jpg"), Color.RED)));
        }
        shadowOf(form).receiveResult(req.intent, Activity.RESULT_OK, reply);
        // Gives the form time to handle the picture and start its crop request before started()
        // reads it.
        idle(300);
        ShadowActivity.IntentForResult crop = started(form);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result is also written to the request's EXTRA_OUTPUT path before RESULT_OK is
        // delivered.
        jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.GREEN);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle(100);
    }

    @Test
    public void newDriverCompletesProfileAndWaitsForAudit() throws Exception {
        UserInfoPerfectActivity form = register("13612345001");
        // The form's ID extra is the key used later to read the stored driver from the server.
        String id = form.getIntent().getStringExtra("ID");
        pick(form, R.id.lr_city, R.id.city_name_gv, "北京");
        assertEquals("北京", text(form, R.id.person_city_name_tv));
        // The car types offered depend on the chosen city, so the city must be picked first.
        assertEquals(4, pick(form, R.id.ll_select_car_type, R.id.demo_gv, "中货车"));
        assertEquals("中货车", text(form, R.id.car_type_tv));
        type(form, R.id.name_ed, "刘德明");
        type(form, R.id.car_no_ed, "京D24680");
        type(form, R.id.phone_no_one_ed, "13800138000");
        for (int i = 0; i < PHOTOS.length; i++) {
            photo(form, PHOTOS[i], i == 0);
        }

        click(form, R.id.agreement_tv);
        Activity agreement = follow();
        assertTrue(agreement instanceof AgreementActivity);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AppContant.WEB_HOST + "apph5/d/zcxy.html", url);
        // Fetches the page the agreement screen loaded and reads it whole, since the \A delimiter
        // makes the stream one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("司机注册协议"));
        }

        click(form, R.id.submit_btn);
        Activity audit = awaitNext();
        assertTrue(audit instanceof AuditActivity);
        JSONObject d = server.driver(id);
        // After a full submit the server holds AuditState 1, while a refused submit in the next
        // test leaves it at 0.
        assertEquals(1, d.getIntValue("AuditState"));
        assertEquals("刘德明", d.getString("RealName"));
        assertEquals("010", d.getString("CityCode"));
        assertEquals(14, d.getIntValue("CarModelsID"));
        assertEquals("京D24680", d.getString("CarLicense"));
        assertEquals("13800138000", d.getString("RefereePhone"));
        assertEquals(6, d.getJSONObject("Images").size());
        for (Object name : d.getJSONObject("Images").values()) {
            byte[] bytes = server.file((String) name);
            // Each uploaded image must be over 100 bytes and begin with FF D8, the JPEG
            // start-of-image marker.
            assertTrue(bytes.length > 100 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8);
        }
        click(audit, R.id.audit_ok);
        assertTrue(follow() instanceof LoginActivity);
    }

    /**
     * Submits, then requires that the toast shows exactly this message and that no activity
     * started.
     */
    private static void assertRefused(Activity form, String message) {
        click(form, R.id.submit_btn);
        idle(1000); // a request would bring the server's reply as another toast
        assertEquals(message, toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void formChecksEachFieldAndShowsServerRefusal() throws Exception {
        UserInfoPerfectActivity form = register("13612345002");
        String id = form.getIntent().getStringExtra("ID");
        // Refusals are checked in the form's own order: name, city, car type, plate, then each
        // photo, each one fixed before the next is checked.
        assertRefused(form, "请输入姓名！");
        type(form, R.id.name_ed, "周立新");
        assertRefused(form, "请选择常住城市！");
        // Before a city is chosen the car-type row only shows a toast and starts no picker.
        click(form, R.id.ll_select_car_type);
        assertEquals("请选择城市！", toast());
        assertNull(started(form));

        pick(form, R.id.lr_city, R.id.city_name_gv, "北京");
        assertRefused(form, "请选择驾驶车型！");
        pick(form, R.id.ll_select_car_type, R.id.demo_gv, "小面包车");
        pick(form, R.id.lr_city, R.id.city_name_gv, "天津"); // another city clears the car type
        assertEquals(form.getString(R.string.select), text(form, R.id.car_type_tv));
        assertEquals(2, pick(form, R.id.ll_select_car_type, R.id.demo_gv, "小货车"));
        assertRefused(form, "请输入车牌号码！");
        type(form, R.id.car_no_ed, "京A12345"); // another driver's plate

        String[] missing = {"身份证", "驾驶证", "行驶证", "从业资格证", "货运营运手续", "保险单"};
        for (int i = 0; i < PHOTOS.length; i++) {
            assertRefused(form, "请选择" + missing[i] + "照片！");
            photo(form, PHOTOS[i], false);
        }
        // With every local check passing the request does go out, and the refusal comes from the
        // server asynchronously, hence the wait for its toast.
        click(form, R.id.submit_btn);
        waitFor(() -> "该车牌号码已被其他司机使用".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, server.driver(id).getIntValue("AuditState"));
    }

    @Test
    public void driverWithProfileGetsItLoadedAndMayResubmitWithoutPhotos() throws Exception {
        UserInfoPerfectActivity form = register("13900139000");
        // This phone already has a profile on the server, so the form is opened with code 1 and
        // fills its fields asynchronously, hence the wait for the name.
        assertEquals(1, form.getIntent().getIntExtra("code", -1));
        waitFor(() -> "李卫东".equals(text(form, R.id.name_ed)));
        assertEquals("北京", text(form, R.id.person_city_name_tv));
        assertEquals("中面包车", text(form, R.id.car_type_tv));
        assertEquals("京B54321", text(form, R.id.car_no_ed));
        assertEquals("13800138000", text(form, R.id.phone_no_one_ed));
        // Kept before resubmitting to show that a submit with no new photos leaves the stored
        // images unchanged.
        JSONObject images = server.driver("1002").getJSONObject("Images");

        type(form, R.id.car_no_ed, "京B54322");
        click(form, R.id.submit_btn);
        assertTrue(awaitNext() instanceof AuditActivity);
        JSONObject d = server.driver("1002");
        assertEquals("京B54322", d.getString("CarLicense"));
        assertEquals(12, d.getIntValue("CarModelsID"));
        assertEquals(images, d.getJSONObject("Images"));
    }
}
