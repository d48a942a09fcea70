/*
 * Drives HomeActivityNoFeeds under Robolectric, starting each test from a fresh process. The
 * launch fetches a token, style list, device report answer and banner config. The camera and album
 * buttons lead to EditActivity, and the banner, hidden area and app wall open their pages. The
 * tests also cover settings and the double back press, and an APK link that downloads and installs
 * only when home is on top. Each test builds the activity with start() and acts through click(),
 * which runs the main looper. Background results are awaited with Async.waitFor and read back from
 * shared singletons such as SPUtils, StoryManager, AdvConfigManager and DownLoadFileManager.
 */
package us.renbenix.selfportrait.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.album.ConfigConstant;
import us.renbenix.selfportrait.model.download.DownLoadFileManager;
import us.renbenix.selfportrait.model.network.UpLoadTask;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.model.utils.storage.StoryManager;
import us.renbenix.selfportrait.ui.fragment.EditFragment;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs (issue 5), each from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityNoFeedsTest {
    /**
     * Keys given to AdvConfigManager: BANNER finds the banner item, and both keys check that their
     * downloaded art is present.
     */
    private static final String BANNER = "94d299dd25837b05423ff1a7313209a2";
    private static final String BACKGROUND = "4a49b761511b165f60045b07e3e0b9c5";
    /**
     * Link handed to InteractionFactoryImpl; it is also the key of the finished download in
     * DownLoadFileManager.mMapSuccess.
     */
    private static final String APK = "https://adv.example/files/selfie_tools.apk";

    /**
     * Both are set by start(). The controller is kept so tests can cycle pause and resume on the
     * same activity.
     */
    private ActivityController<HomeActivityNoFeeds> controller;
    private HomeActivityNoFeeds home;

    /** Robolectric keeps static fields between tests: a new process for the app's once-per-process parts. */
    @Before
    public void newProcess() throws Exception {
        FreshProcess.start();
        // a device, unlike Robolectric's default, has storage mounted and an android id
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports need an android id; the turned-down report test overwrites this with null before
        // starting.
        androidId("9774d56d682e549c");
    }

    private void start() {
        // setup() runs the lifecycle through resume and visible, so views are shown and the launch
        // requests have begun.
        controller = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        home = controller.get();
    }

    @Test
    public void startFetchesTokenStylesReportAndConfig() {
        start();
        // All six home controls must be visible at once.
        for (int id : new int[]{R.id.iv_banner, R.id.banner_text, R.id.bt_start, R.id.bt_camera, R.id.bt_album, R.id.bt_setting}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // A null tag means no AdvItem has been bound to the banner view yet.
        assertNull("no config yet: the default banner", home.findViewById(R.id.iv_banner).getTag());

        // The style list is awaited for up to 15 s; after that the token must already be stored
        // too.
        Async.waitFor("token and style list", 15000, () -> !"".equals(SPUtils.get(home, SPKey.KEY_STYLE_LIST, "")));
        assertFalse("".equals(SPUtils.get(home, SPKey.KEY_TOKEN, "")));
        // The interval and max-pixel values the home screen stores in StoryManager come from the
        // device report answer, so reaching them shows the answer arrived.
        Async.waitFor("device report answer", 15000, () -> StoryManager.getStoryManager().GetIntValue(home, "active_interval") == 86400);
        assertEquals(1920 * 1080, StoryManager.getStoryManager().GetIntValue(home, "active_maxpixs"));

        // configuredBanner waits for config and art, rebinds via pause/resume and returns the
        // bound item.
        assertEquals("banner_summer", configuredBanner().advId);
    }

    @Test
    public void deviceReportTurnedDownIsSentAgainOnNextResume() throws Exception {
        // Without an android id the report is expected to be refused, leaving active_interval at
        // 0.
        androidId(null);
        start();
        // UpLoadTask keeps a static AtomicBoolean mbDoing, read here through
        // FreshProcess.getStatic; once it is false, the send attempt has ended.
        AtomicBoolean sending = (AtomicBoolean) FreshProcess.getStatic(UpLoadTask.class, "mbDoing");
        Async.waitFor("report turned down", 15000, () -> !sending.get());
        assertEquals(0, StoryManager.getStoryManager().GetIntValue(home, "active_interval"));

        androidId("9774d56d682e549c");
        // With the id restored, pause then resume must send the report again, shown by
        // active_interval reaching 86400.
        controller.pause().resume();
        Async.waitFor("report sent again", 15000, () -> StoryManager.getStoryManager().GetIntValue(home, "active_interval") == 86400);
    }

    @Test
    public void cameraCaptureOpensEditorWithRotatedCopy() throws Exception {
        start();
        click(R.id.bt_camera);
        // The camera button starts ACTION_IMAGE_CAPTURE for a result with request code 11.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(11, capture.requestCode);

        // the camera writes a 40x20 photo to the asked place, EXIF saying "turn 90 degrees"
        File shot = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output URI must point at ConfigConstant's temp image.
        assertEquals(ConfigConstant.createTempImage(), shot);
        writeJpeg(shot, 40, 20);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The photo already sits at EXTRA_OUTPUT, so RESULT_OK is delivered with no data intent.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("from_camera", edit.getStringExtra("photo_type"));
        // The photo must have left the capture name; the editor gets a separate file.
        assertFalse("moved off the shared capture name", shot.exists());
        // Only the bounds are decoded. A 40x20 shot tagged ROTATE_90 must arrive 20 wide and 40
        // tall, so the pixels themselves were turned.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edit.getStringExtra(EditFragment.KEY_PATH), bounds);
        assertEquals(20, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
    }

    @Test
    public void albumPickOpensEditorOrAsksForPhoto() throws Exception {
        start();
        // The album button starts ACTION_PICK with request code 13.
        click(R.id.bt_album);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(13, pick.requestCode);

        File photo = new File(home.getFilesDir(), "picked.jpg");
        writeJpeg(photo, 8, 8);
        // A file URI to a real JPEG in the app's files dir comes back as the pick result.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the picked file's own path.
        assertEquals(photo.getPath(), edit.getStringExtra(EditFragment.KEY_PATH));
        assertEquals("from_album", edit.getStringExtra("photo_type"));

        // Clearing first makes the null check below mean that this second result started nothing.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please choose photo first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerStartMiddleAndAppWallOpenTheirItems() {
        start();
        // No banner item is configured yet, so the start button falls back to the camera.
        click(R.id.bt_start);
        assertEquals("no item: the camera", MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        // Binds the configured banner item before its view is clicked.
        configuredBanner();
        click(R.id.iv_banner);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("forced to the inner browser", WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://adv.example/files/promo.html?from=summer", page.getStringExtra("web_view_url"));

        // The hidden area opens the family page, passed as web_view_origin_url instead of
        // web_view_url.
        click(R.id.invisible_click_area);
        Intent family = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("https://adv.example/files/family.html", family.getStringExtra("web_view_origin_url"));

        // The app wall button appears only later, so its visibility is polled for up to 5 s before
        // click asserts it.
        Async.waitFor("app wall shown", 5000, () -> home.findViewById(R.id.bt_appwall).isShown());
        click(R.id.bt_appwall);
        Intent wall = shadowOf(home).getNextStartedActivity();
        // The app wall opens an activity named by string, with unit_id 1544 as an extra.
        assertEquals("com.mobvista.msdk.shell.MVActivity", wall.getComponent().getClassName());
        assertEquals("1544", wall.getStringExtra("unit_id"));
    }

    @Test
    public void settingsAndBackTwiceToExit() {
        start();
        click(R.id.bt_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the double-click toast; the second one finishes the
        // activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.toast_double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void apkLinkDownloadsThenInstallsWhenTopAllows() {
        start();
        ActivityManager am = home.getSystemService(ActivityManager.class);
        // The task list reports EditActivity on top, which must hold the install back.
        shadowOf(am).setTasks(Collections.singletonList(task(EditActivity.class)));
        // The APK link goes through the app's interaction path, which starts the download.
        new InteractionFactoryImpl(home).create(APK, false).onClick();
        // mMapSuccess maps the link to the downloaded file's path once it finishes.
        Async.waitFor("apk downloaded", 15000, () -> DownLoadFileManager.GetInstance().mMapSuccess.containsKey(APK));
        String path = DownLoadFileManager.GetInstance().mMapSuccess.get(APK);
        assertTrue(new File(path).length() > 0);

        // the install check runs every 5 s; the editor on top holds the install back
        long end = System.currentTimeMillis() + 6000;
        // Waiting just past 6 s of real time covers at least one check with the editor on top
        // before asserting no install began.
        Async.waitFor("a check with the editor on top", 7000, () -> System.currentTimeMillis() > end);
        assertNull(installIntent());

        // With home on top, a later check must start the install.
        shadowOf(am).setTasks(Collections.singletonList(task(HomeActivityNoFeeds.class)));
        Intent[] install = new Intent[1];
        // The found intent is kept in a one-slot array because a lambda can only capture
        // effectively final locals.
        Async.waitFor("install intent", 8000, () -> (install[0] = installIntent()) != null);
        assertEquals(Uri.fromFile(new File(path)), install[0].getData());
    }

    private static void androidId(String id) {
        // Passing null is how the turned-down report test removes the id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private AdvItem configuredBanner() {
        AdvConfigManager config = AdvConfigManager.getInstance();
        // Waits until both images are downloaded; pause and resume then make the activity rebind
        // the banner from the config.
        Async.waitFor("ad config and banner art", 15000,
                () -> config.loadDownloadedImage(BANNER) != null && config.loadDownloadedImage(BACKGROUND) != null);
        controller.pause().resume();
        AdvItem shown = (AdvItem) home.findViewById(R.id.iv_banner).getTag();
        // The shown item must be the highest-priority item for BANNER.
        assertEquals(config.getItemHightPrioritys(BANNER), shown);
        return shown;
    }

    private void click(int id) {
        View view = home.findViewById(id);
        // Visibility is asserted first so a click on a hidden view fails the test. Idling the main
        // looper then runs whatever the click posted.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent installIntent() {
        Intent intent;
        // Drains the application's started-activity queue until an intent has the APK MIME type.
        // Intents skipped on the way are consumed and lost.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                return intent;
            }
        }
        return null;
    }

    private ActivityManager.RunningTaskInfo task(Class<? extends Activity> top) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        // Only topActivity is filled in on the task record.
        info.topActivity = new ComponentName(home, top);
        return info;
    }

    private static void writeJpeg(File file, int width, int height) throws Exception {
        // A solid-colour bitmap compressed at quality 90 gives a small valid JPEG of the asked
        // size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
