/*
 * Exercises the personal-centre tab and the screens it opens: profile and head-photo upload,
 * reviews, the account, recommend and cash web pages, the version check with the update download
 * and install, and logging out. Most tests log in through centre(), switch to tab index 3 and wait
 * for the counts to load before acting. The class-level shadows make DownloadManager queries
 * report sizes and the local file, and let public-directory destinations be created. Tests then
 * drive the download by setting request status and sizes themselves, notifying the downloads URI
 * or sending the completion broadcast. One test swaps in a subclass that records every cursor
 * handed out.
 */
package com.lordator.truck.driver;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.DownloadsManager;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.SplashActivity;
import com.lordator.truck.driver.ui.activity.person.CurrentVersionActivity;
import com.lordator.truck.driver.ui.activity.person.EvaluateActivity;
import com.lordator.truck.driver.ui.activity.person.UserInfoActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (tab 4) and the screens it opens. */
@Config(shadows = {PersonTest.HostDownloadManager.class, PersonTest.HostDownloadRequest.class})
public class PersonTest extends AppTestBase {

    /** The device's DownloadManager also reports sizes and the local file, which Robolectric's leaves out. */
    @Implements(DownloadManager.class)
    public static class HostDownloadManager extends ShadowDownloadManager {
        /**
         * Builds one cursor row per id in the query, taking status, total size, bytes so far and
         * destination path from that id's shadow request; the reason column is always 0.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "status", "reason", "total_size", "bytes_so_far", "local_filename"});
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                ShadowRequest r = Shadow.extract(getRequest(id));
                c.addRow(new Object[]{id, r.getStatus(), 0, r.getTotalSize(), r.getBytesSoFar(), r.getDestination().getPath()});
            }
            return c;
        }
    }

    /**
     * An app targeting SDK 22 keeps legacy external storage, where the framework just creates the
     * public directory; Robolectric's shadow applies the scoped-storage rule (standard directories only).
     */
    @Implements(DownloadManager.Request.class)
    public static class HostDownloadRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real Request is kept so the override can return it, just as the framework method
         * returns the same builder for chaining.
         */
        @RealObject
        DownloadManager.Request real;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            // The directory is created up front so the destination exists the way legacy storage
            // has it, and setDestinationFromBase then places subPath under it.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return real;
        }
    }

    @Test
    public void centreShowsPlateModelOrdersRankAndScore() {
        Activity home = centre("13800138000");
        // These expected values come from the server's data for the driver with this phone number.
        assertEquals("京A12345  小面包车", text(home, R.id.car_info));
        assertEquals("2", text(home, R.id.order_num));
        assertEquals("1", text(home, R.id.rank));
        assertEquals("4.5", text(home, R.id.avgintegral));
        assertEquals("4.5分", text(home, R.id.evaluate_tv));
        // A photo counts as loaded once the ImageView holds a BitmapDrawable.
        waitForImage(home.findViewById(R.id.photo));
    }

    @Test
    public void newHeadPhotoFromTheGalleryIsUploadedAndShownInTheCentre() throws Exception {
        Activity home = centre("13800138000");
        click(home, R.id.lil_userinfo);
        UserInfoActivity info = (UserInfoActivity) awaitNext();
        // Waits for each of the seven document and head images to load before reading the text
        // fields.
        for (int id : new int[]{R.id.id_photo_imgv, R.id.jiashizheng_imgv, R.id.xingshizhao_imgv, R.id.congyezige_imgv,
                R.id.huoyuny_imgv, R.id.baoxiandan_imgv, R.id.head_pic_iv}) {
            waitForImage(info.findViewById(id));
        }
        // Joining the five fields with "|" lets a single assertion report every mismatch at once.
        assertEquals("张建国|13800138000|北京|小面包车|京A12345", text(info, R.id.name_only_look_ed) + "|" + text(info, R.id.pe_no_only_look_ed)
                + "|" + text(info, R.id.city_name_only_look_tv) + "|" + text(info, R.id.car_type_only_look_tv) + "|" + text(info, R.id.car_no_only_look_ed));

        click(info, R.id.head_pic_iv);
        // Tapping the head photo shows a popup, and its gallery entry must start an ACTION_PICK
        // activity for a result.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gallery_photo_tv).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a file URI to a 16 by 16 red PNG, so the uploaded face can
        // later be recognised by colour.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redImage("picked.png"))));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen writes the cut image where it was asked to.
        Files.copy(new File(crop.getData().getPath()).toPath(), new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Returning OK with an empty intent relies on the crop having written the image to
        // EXTRA_OUTPUT.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The upload counts as done once the server's Face value for driver 1001 starts
                // with "face_".
                return server.driver("1001").getString("Face").startsWith("face_");
            }
        });
        // The stored file must be non-empty, and the centre photo must then turn red, which shows
        // the new face was reloaded there.
        assertTrue(server.file(server.driver("1001").getString("Face")).length > 0);
        final ImageView photo = (ImageView) home.findViewById(R.id.photo);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photo.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) photo.getDrawable()).getBitmap());
            }
        });
    }

    @Test
    public void cameraPhotoGoesToCropAndAnEmptyCropIsRefused() throws Exception {
        Activity home = centre("13800138000");
        // The current Face is remembered so the refused upload can be shown to leave it unchanged.
        String face = server.driver("1001").getString("Face");
        click(home, R.id.lil_userinfo);
        UserInfoActivity info = (UserInfoActivity) awaitNext();
        click(info, R.id.head_pic_iv);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_photo_tv).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The red image is written to the camera's EXTRA_OUTPUT path before OK is returned with no
        // data intent, as a camera app does.
        Files.copy(redImage("taken.png").toPath(), new FileOutputStream(taken.getPath()));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        idle(300);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop must be asked to cut the very file the camera wrote.
        assertEquals(taken, crop.getData());
        // The crop screen answers OK but leaves no image: the server refuses the upload.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请选择头像图片".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(face, server.driver("1001").getString("Face"));
    }

    @Test
    public void reviewsShowSummaryStarsAndPlaceholderNewestFirst() {
        Activity home = centre("13800138000");
        click(home, R.id.lil_evaluate);
        Activity reviews = awaitNext();
        assertTrue(reviews instanceof EvaluateActivity);
        final ListView list = (ListView) reviews.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three rows are expected; getChildAt then reads them in on-screen order.
                return list.getChildCount() == 3;
            }
        });
        assertEquals("京A12345  小面包车|2|1|4.5分", text(reviews, R.id.car_info) + "|" + text(reviews, R.id.order_num)
                + "|" + text(reviews, R.id.rank) + "|" + text(reviews, R.id.avgintegral));
        // Rows are expected newest first, and the middle review has no text, so it shows the
        // placeholder.
        String[] messages = {"师傅很准时，服务好", "暂无评价", "搬运很小心"};
        float[] stars = {5f, 4.5f, 4f};
        for (int i = 0; i < 3; i++) {
            assertEquals(messages[i], ((TextView) list.getChildAt(i).findViewById(R.id.evaluate_user)).getText().toString());
            // Ratings are floats and are compared within 0.01.
            assertEquals(stars[i], ((RatingBar) list.getChildAt(i).findViewById(R.id.customratingbar)).getRating(), 0.01);
        }
    }

    @Test
    public void driverWithoutReviewsSeesTheEmptyView() {
        Activity home = centre("13900139000");
        click(home, R.id.lil_evaluate);
        final Activity reviews = awaitNext();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reviews.findViewById(R.id.no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, reviews.findViewById(R.id.list).getVisibility());
        // With no reviews the average shows as 0.0 and the list is hidden in favour of the empty
        // view.
        assertEquals("0.0分", text(reviews, R.id.avgintegral));
    }

    @Test
    public void accountRecommendAndCashPagesShowTheDriversData() throws Exception {
        Activity home = centre("13800138000");
        // Each pair holds the row to tap and the WebView to read on the page it opens; the
        // recommend and cash pages share one view id.
        int[][] rows = {{R.id.lil_account, R.id.webView_account}, {R.id.lil_recommend, R.id.webView}, {R.id.lil_withdraw, R.id.webView}};
        String[] pages = {"account", "tj", "cash"};
        String[] data = {"<td>车牌号</td><td>京A12345</td>", "您的推荐码：<b>13800138000</b></p>\n<p>注册时填写此手机号为推荐人即可。已推荐 1 人", "可提现余额"};
        for (int i = 0; i < 3; i++) {
            click(home, rows[i][0]);
            Activity page = awaitNext();
            String url = shadowOf((WebView) page.findViewById(rows[i][1])).getLastLoadedUrl();
            // Every page URL is the server base plus "apph5/d/<page>.html?id=1001".
            assertEquals(server.url() + "apph5/d/" + pages[i] + ".html?id=1001", url);
            // The page is fetched twice so the failure message shows the body that was actually
            // served.
            assertTrue(fetch(url), fetch(url).contains(data[i]));
        }
    }

    @Test
    public void startOffersTheNewerVersionDownloadsItAndOffersToInstall() throws Exception {
        AppContext.updateApk = true; // as on a fresh start of the app
        Activity home = login("13800138000", "123456");
        Dialog offer = waitForDialog("发现新版本");
        // The offer dialog must name the version the server reports.
        assertTrue(texts(offer.getWindow().getDecorView()).contains("最近版本： 1.1.0"));
        offer.findViewById(R.id.positive_button).performClick();
        Dialog progress = waitForDialog("正在下载");

        // The host's DownloadManager fetches the file, reporting progress and then completion.
        HostDownloadManager dm = Shadow.extract(app().getSystemService(DownloadManager.class));
        // Exactly one request is expected, but its id is not known, so ids are scanned upward from
        // 0 until a request is found.
        assertEquals(1, dm.getRequestCount());
        long id = 0;
        while (dm.getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(dm.getRequest(id));
        assertEquals(server.url() + "files/truck-driver-1.1.0.apk", request.getUri().toString());
        // The APK is fetched from the test server to learn its real length for the progress
        // figures.
        byte[] apk = get(request.getUri().toString());
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length / 2);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // Notifying the downloads URI makes the app re-query progress. For example, a 1001-byte
        // APK at 500 bytes gives 500 * 100 / 1001 = 49 in integer arithmetic, shown as "49%".
        app().getContentResolver().notifyChange(DownloadsManager.CONTENT_URI, null);
        idle(200);
        assertEquals(apk.length / 2 * 100 / apk.length + "%", ((TextView) progress.findViewById(R.id.update_progresstext)).getText().toString());
        File file = new File(request.getDestination().getPath());
        // The file is written to the destination the request reported, so the install step can
        // find the bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        request.setBytesSoFar(apk.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the request id, so the app can match it to its own
        // download.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        Dialog install = waitForDialog("开始安装");
        assertFalse(progress.isShowing());
        install.findViewById(R.id.positive_button).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The install intent must point at a file whose bytes equal the server's APK.
        assertArrayEquals(server.file("truck-driver-1.1.0.apk"), Files.readAllBytes(new File(view.getData().getPath()).toPath()));
    }

    @Test
    public void checkVersionOffersTheNewerVersion() {
        Activity home = centre("13800138000");
        click(home, R.id.lil_update_version);
        Dialog offer = waitForDialog("版本号:1.1.0");
        // Declining closes the offer and starts no activity.
        offer.findViewById(R.id.negative_button).performClick();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void checkVersionWhenUpToDateSaysSoAndOpensCurrentVersion() throws Exception {
        // The installed version code is raised to 2 so that the check finds nothing newer and
        // opens the current-version page instead.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).setLongVersionCode(2);
        Activity home = centre("13800138000");
        click(home, R.id.lil_update_version);
        Activity version = awaitNext();
        assertTrue(version instanceof CurrentVersionActivity);
        assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());
        String url = shadowOf((WebView) version.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "apph5/d/version.html?id=1001", url);
        assertTrue(fetch(url).contains("最新版本：1.1.0（2）"));
    }

    @Test
    public void exitGoesOffDutyClearsTheAccountAndALaterStartOrLoginStartsAfresh() {
        Activity home = centre("13700137000");
        // Driver 1003 starts on duty, with an account saved and push delivery accepted; logging
        // out must reverse all three.
        assertEquals(1, server.driver("1003").getIntValue("RecState"));
        assertTrue(PersistentUtil.loadAccount(app()) != null && PushAgent.getInstance(app()).deliver("{}"));
        click(home, R.id.person_exit);
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(home.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.driver("1003").getIntValue("RecState") == 0;
            }
        });
        assertNull(PersistentUtil.loadAccount(app()));
        assertNull(PersistentUtil.loadDriverId(app()));
        assertFalse(PushAgent.getInstance(app()).deliver("{}"));

        // The preference is written under its own name; even so, a fresh SplashActivity must lead
        // to login, since no account is saved.
        app().getSharedPreferences("fristload", 0).edit().putBoolean("fristload", false).commit();
        launch(SplashActivity.class, null);
        idle(1000);
        assertTrue(follow() instanceof LoginActivity);

        // the next driver, off duty on the server, logs in on the same running app
        final Activity next = login("13800138000", "123456");
        // Driver 1001 is off duty on the server, so the home screen offers to start; tapping it
        // must set RecState to 1 on the server.
        assertEquals("已停止接单 开始接单", text(next, R.id.order_work_state_tv) + " " + text(next, R.id.order_work_state_change_tv));
        click(next, R.id.order_work_state_change_tv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.driver("1001").getIntValue("RecState") == 1;
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static Activity centre(String phone) {
        // Logs in, switches to tab index 3 and waits until the order count view exists and no
        // longer shows "-", which means the centre's data has arrived.
        final Activity home = login(phone, "123456");
        tab(home, 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.order_num) != null && !"-".equals(text(home, R.id.order_num));
            }
        });
        return home;
    }

    private static void waitForImage(final View view) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    private static Dialog waitForDialog(final String text) {
        // A one-element array lets the anonymous Callable hand the dialog back; if several showing
        // dialogs contain the text, the last one checked wins.
        final Dialog[] found = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static File redImage(String name) throws Exception {
        // Encoded at full PNG quality into the app's cache directory.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static boolean isRed(Bitmap b) {
        // Only the centre pixel is checked, with loose thresholds so that scaling or re-encoding
        // does not break the match.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String fetch(String url) throws Exception {
        return new String(get(url), "UTF-8");
    }

    /** The device's DownloadManager, keeping the cursors that its queries hand out. */
    @Implements(DownloadManager.class)
    public static class CursorKeepingDownloadManager extends HostDownloadManager {
        /**
         * The list is static, so it outlives each test and must be cleared before use.
         */
        static final java.util.List<Cursor> cursors = new java.util.ArrayList<Cursor>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Delegating to the parent keeps the size and file columns while recording every
            // cursor.
            Cursor c = super.query(query);
            cursors.add(c);
            return c;
        }
    }

    /** The progress and status lookups of the update download close their cursors. */
    @Test
    @Config(shadows = CursorKeepingDownloadManager.class)
    public void updateDownloadLookupsCloseTheirCursors() {
        // Earlier runs may have left cursors in the shared list.
        CursorKeepingDownloadManager.cursors.clear();
        AppContext.updateApk = true;
        login("13800138000", "123456");
        waitForDialog("发现新版本").findViewById(R.id.positive_button).performClick();
        waitForDialog("正在下载");
        // One lookup comes from the progress notification and one from a completion broadcast that
        // carries no id, so exactly two cursors are expected, and both must be closed.
        app().getContentResolver().notifyChange(DownloadsManager.CONTENT_URI, null);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); // another download done
        idle(200);
        assertEquals(2, CursorKeepingDownloadManager.cursors.size());
        for (Cursor c : CursorKeepingDownloadManager.cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void unreadableReviewsReplyShowsServerError() {
        Activity home = centre("13800138000");
        // The next GET to "deva" is answered with non-JSON, which the reviews screen must report
        // with the server-error toast.
        server.replyNextWith("GET", "deva", "<html>");
        click(home, R.id.lil_evaluate);
        awaitNext();
        waitFor(() -> "服务器错误".equals(toast()));
    }
}
