/*
 * Tests PokerResultActivity's six-row list, its update and feed links, and its retake button,
 * which captures or picks according to photo_type. It also tests sharing to Facebook, Instagram,
 * WeChat, Moments and Weibo. setUp writes a JPEG whose path, art, every activity is opened with.
 * open builds the activity with that path and a type. rows waits for six items and lays the list
 * out tall enough to bind them all. share checks one button's toast-then-share sequence and
 * returns what the share library recorded.
 */
package us.renbenix.selfportrait.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.album.ConfigConstant;
import us.renbenix.selfportrait.ui.fragment.EditFragment;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PokerResultActivityTest {
    /**
     * art holds the absolute path of a 64x48 JPEG in the cache dir; every share must pass this
     * exact path on.
     */
    private Application app;
    private String art;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FreshProcess.start();
        art = jpeg(new File(app.getCacheDir(), "art.jpg"));
    }

    @Test
    public void listsCellsInOrderRetakesTheSameWayAndOpensLinks() throws Exception {
        PokerResultActivity camera = open("from_camera");
        View[] rows = rows(camera);
        // The first four rows are fixed cells in this order: save, update, retake and share.
        int[] cells = {R.id.result_save_image, R.id.result_update_button, R.id.result_takepic_button, R.id.result_share_facebook};
        for (int i = 0; i < cells.length; i++) {
            assertNotNull(rows[i].findViewById(cells[i]));
        }
        // Rows 4 and 5 are feeds, told apart by their titles.
        assertEquals("New art styles", ((TextView) rows[4].findViewById(R.id.feeds_title)).getText().toString());
        assertEquals("Selfie tips", ((TextView) rows[5].findViewById(R.id.feeds_title)).getText().toString());

        // the capture lands in the temp image; the editor opens its renamed copy
        rows[2].findViewById(R.id.result_takepic_button).performClick();
        // With from_camera the retake button captures rather than picks.
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The test writes the shot to the temp capture file itself, then delivers RESULT_OK with
        // an empty intent.
        jpeg(ConfigConstant.createTempImage());
        shadowOf(camera).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("from_camera", edit.getStringExtra("photo_type"));
        // The editor's path must name an existing file.
        assertTrue(new File(edit.getStringExtra(EditFragment.KEY_PATH)).isFile());

        rows[1].findViewById(R.id.result_update_button).performClick();
        // The update cell opens the market page for the app's own package.
        assertEquals("market://details?id=us.renbenix.selfportrait", shadowOf(camera).getNextStartedActivity().getDataString());
        // Clicking the feed row itself opens its link in WebViewActivity.
        rows[4].performClick();
        Intent feed = shadowOf(camera).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("https://adv.example/files/feeds_styles.html", feed.getStringExtra("web_view_url"));

        // A second activity opened as from_album: the same button now picks, and the picked path
        // reaches the editor unchanged.
        PokerResultActivity album = open("from_album");
        rows(album)[2].findViewById(R.id.result_takepic_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        String picked = jpeg(new File(app.getCacheDir(), "picked.jpg"));
        shadowOf(album).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        edit = shadowOf(album).getNextStartedActivity();
        assertEquals("from_album", edit.getStringExtra("photo_type"));
        assertEquals(picked, edit.getStringExtra(EditFragment.KEY_PATH));
    }

    @Test
    public void sharesToFacebookAndInstagramOnceInstalled() throws Exception {
        // Row 3 is the share cell; with the default locale its Weibo button is hidden.
        View row = rows(open("from_album"))[3];
        assertEquals(View.GONE, row.findViewById(R.id.result_share_weibo).getVisibility());
        assertEquals(art, ((Platform.ShareParams) share(row, R.id.result_share_facebook, "com.facebook.katana",
                R.string.picture_share_item_facebook_error_msg, () -> ShareSDK.getLastShareParams(Facebook.NAME))).getImagePath());
        // After the Facebook share, publish_actions must be the only authorised permission.
        assertArrayEquals(new String[]{"publish_actions"}, ShareSDK.getAuthorizedPermissions(Facebook.NAME));
        assertEquals(art, ((Platform.ShareParams) share(row, R.id.result_share_instagram, "com.instagram.android",
                R.string.picture_share_item_instagram_error_msg, () -> ShareSDK.getLastShareParams(Instagram.NAME))).getImagePath());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void sharesToWeChatAndWeiboInChina() throws Exception {
        View row = rows(open("from_album"))[3];
        assertEquals(View.GONE, row.findViewById(R.id.result_share_facebook).getVisibility());
        // The WeChat button sends scene 0. share has installed com.tencent.mm by now, so the
        // Moments click goes straight through and must send scene 1.
        assertEquals(0, ((SendMessageToWX.Req) share(row, R.id.result_share_wechat, "com.tencent.mm",
                R.string.weixin_not_install, WXAPIFactory::getLastReq)).scene);
        row.findViewById(R.id.result_share_moments).performClick();
        assertEquals(1, WXAPIFactory.getLastReq().scene);
        assertEquals(art, ((Platform.ShareParams) share(row, R.id.result_share_weibo, "com.sina.weibo",
                R.string.picture_share_item_weibo_error_msg, () -> ShareSDK.getLastShareParams(SinaWeibo.NAME))).getImagePath());
    }

    /** Without the site's app only its toast shows; once installed the share reaches the stand-in. */
    private Object share(View row, int button, String packageName, int missingText, Callable<Object> lastShare) throws Exception {
        // before is the share the library last recorded; the first click must only toast and leave
        // that same object in place.
        Object before = lastShare.call();
        row.findViewById(button).performClick();
        assertEquals(app.getString(missingText), ShadowToast.getTextOfLatestToast());
        assertSame(before, lastShare.call());
        // Installing the package through the shadow PackageManager is what lets the second click
        // share.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        row.findViewById(button).performClick();
        assertNotSame(before, lastShare.call());
        // Returns the new record so the caller can check its image path or scene.
        return lastShare.call();
    }

    private PokerResultActivity open(String type) {
        // FILE_PATH carries the art path, and photo_type decides whether retake captures or picks.
        return Robolectric.buildActivity(PokerResultActivity.class, new Intent(app, PokerResultActivity.class)
                .putExtra(PokerResultActivity.FILE_PATH, art).putExtra("photo_type", type)).setup().get();
    }

    /** Waits for the version check and the feeds, then lays the whole list out. */
    private static View[] rows(PokerResultActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.pg_edit_result_recyclerview);
        // Six items are the four cells plus the two feeds.
        Async.waitFor("update cell and feeds", 15000, () -> list.getAdapter().getItemCount() == 6);
        // An exact 1080x6000 measure gives the RecyclerView room to bind all six rows as children.
        // With less height, later rows might not be children and the index lookups would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getChildAt(i);
        }
        return rows;
    }

    private static String jpeg(File file) throws Exception {
        // Parent folders are created first, as the temp image may sit in a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc85028);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute path is returned and compared as is against share and editor paths.
        return file.getAbsolutePath();
    }
}
