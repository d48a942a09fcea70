/*
 * Exercises EditFragment inside EditActivity: a single photo upload, style art over the photo with
 * an opacity slider, and saving the merged image. It also covers share-to-unlock, paid and
 * advert-unlocked styles, the back-button dialogs, and a style the server rejects. homeSetUp
 * requests a token, then the style list and billing, plus the unlock adverts, and waits until all
 * are ready. Each test then calls open, which writes a JPEG, boots the editor through BootUtil and
 * waits for the style strip. Private fragment state is read by reflection, and the local waitFor
 * moves the main looper on while polling.
 */
package us.renbenix.selfportrait.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreStandIn;
import com.squareup.okhttp.Interceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.iap.IapCenter;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.requestbasedata.RequestStyleListManagere;
import us.renbenix.selfportrait.model.requestbasedata.RequestTokenManager;
import us.renbenix.selfportrait.model.upload.OkHttpUtil;
import us.renbenix.selfportrait.model.utils.BootUtil;
import us.renbenix.selfportrait.model.utils.EncryptUtil;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.model.utils.storage.ShareStyleManager;
import us.renbenix.selfportrait.ui.activity.EditActivity;
import us.renbenix.selfportrait.ui.cellview.EditFilterSytleCell;
import us.renbenix.selfportrait.ui.activity.PokerResultActivity;
import us.renbenix.selfportrait.ui.view.DialogView.EditDialog;
import us.renbenix.selfportrait.ui.view.DialogView.EditPerchaseDialog;
import us.renbenix.selfportrait.ui.view.DialogView.EditShareDialog;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's jobs, each started through BootUtil.bootEditActivity with a JPEG written here,
 * against the stand-in server, after the token, style list, billing and unlock adverts were set
 * up the way the home screen does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class EditFragmentTest {
    private Application app;
    private Activity home;
    private ActivityController<EditActivity> controller;
    private EditActivity activity;
    private EditFragment fragment;
    /**
     * Counts requests whose path ends in /upload. homeSetUp adds the interceptor to the shared
     * OkHttp client and tearDown removes it, so counts stay per test.
     */
    private final AtomicInteger uploads = new AtomicInteger();
    private final Interceptor countUploads = chain -> {
        if (chain.request().url().getPath().endsWith("/upload")) {
            uploads.incrementAndGet();
        }
        return chain.proceed(chain.request());
    };

    @Before
    public void homeSetUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.start();
        OkHttpUtil.getOkHttpClient().interceptors().add(countUploads);
        // A bare Activity is the context IapCenter is given and the one BootUtil starts the editor
        // from.
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // The style list request and billing init run only after the token succeeds. On failure
        // nothing follows, and the wait below times out after 20 s.
        RequestTokenManager.GetTokenInstance().StartRequestToken("", new RequestTokenManager.TokenInterface() {
            @Override
            public void onTokenSuccess(String tag) {
                RequestStyleListManagere.GetSyleListInstance().RequestStyleList("", null);
                IapCenter.getInstance().initCenter(home);
            }

            @Override
            public void onTokenFailed(String tag, int errorcode) {
            }
        });
        EditUnlockAdvManager.getInstance().getServerData();
        // Ready means a stored style list, billing reported as supported, and cached unlock advert
        // data.
        waitFor("token, style list, billing and adverts", 20000, () ->
                !((String) SPUtils.get(app, SPKey.KEY_STYLE_LIST, "")).isEmpty()
                        && new IapManager().checkIfSupportIAP()
                        && EditUnlockAdvManager.getInstance().getCacheAdvUnlockData() != null);
    }

    @After
    public void tearDown() {
        // Removing the interceptor and destroying IapCenter keep them out of the next test.
        OkHttpUtil.getOkHttpClient().interceptors().remove(countUploads);
        IapCenter.getInstance().destory();
    }

    @Test
    public void job1_uploadsOnceListsStylesMakesArtOverThePhotoAndTheSliderSetsItsOpacity() throws Exception {
        open();
        // mEtag is set once the upload ends; it must equal the etag of the current image, after
        // exactly one upload.
        waitFor("upload", 20000, () -> field("mEtag") != null);
        assertEquals(EncryptUtil.getQETAG((String) field("mCurImagePath")), field("mEtag"));
        assertEquals(1, uploads.get());

        ImageView src = (ImageView) view(R.id.edit_img_src);
        ImageView art = (ImageView) view(R.id.edit_img_art);
        Bitmap photo = ((BitmapDrawable) src.getDrawable()).getBitmap();
        // Picking a style shows the loading layer until its art arrives.
        click("mosaic");
        assertEquals(View.VISIBLE, view(R.id.layout_loading).getVisibility());
        waitForArt();
        // The art view holds a new bitmap, while the source view keeps the very same photo bitmap.
        assertFalse(((BitmapDrawable) art.getDrawable()).getBitmap().sameAs(photo));
        assertEquals(photo, ((BitmapDrawable) src.getDrawable()).getBitmap());

        // Progress 50 must map to alpha 127, half of 255 rounded down.
        seekBar().setProgress(50);
        assertEquals(127, art.getImageAlpha());
        // Four seconds of looper time let the 3 s timer run at least once; no second upload may
        // follow.
        idle(4000);
        assertEquals("the photo is uploaded once", 1, uploads.get());
    }

    @Test
    public void job2_saveMergesPhotoArtAtItsOpacityAndWatermarkThenOpensTheResult() throws Exception {
        open();
        view(R.id.tv_save).performClick();
        // Saving with no style chosen only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.edit_toast_no_filter_select), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        click("sketch");
        waitForArt();
        seekBar().setProgress(50);
        view(R.id.tv_save).performClick();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PokerResultActivity.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra(PokerResultActivity.FILE_PATH));
        // The saved image keeps the photo's width of 240.
        assertEquals(240, saved.getWidth());
        // dark photo (30) under white sketch art at 127/255: about 142; the white watermark sits
        // in the bottom right corner, inside its last quarter
        int mid = Color.red(saved.getPixel(120, 90));
        // 30 + (255 - 30) * 127 / 255 is about 142; a margin of 20 absorbs JPEG loss.
        assertTrue("merged " + mid, Math.abs(mid - 142) < 20);
        // (204, 166) lies in the last quarter of 240x180 (x from 180, y from 135) and must be at
        // least 40 brighter than the middle.
        assertTrue("watermark", Color.red(saved.getPixel(204, 166)) > mid + 40);
    }

    @Test
    public void job3_shareStyleSavesOnlyAfterSharingWhichUnlocksItAndShowsSuccessOnReturn() throws Exception {
        open();
        click("wave");
        waitForArt();
        // For wave, save opens a share dialog instead of the result.
        view(R.id.tv_save).performClick();
        idle(100);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof EditShareDialog);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Sharing to Weibo records wave in ShareStyleManager at once, and the current cell's
        // status becomes 2.
        share.findViewById(R.id.share_weibo).performClick();
        assertTrue(ShareStyleManager.getInstance().QueryExist("wave"));
        idle(100);
        assertEquals(2, ((EditFilterSytleCell) field("mCurCell")).GetCurStatus());
        // A full stop, restart and resume cycle must show the success layer with the dialog gone.
        controller.pause().stop().restart().start().resume();
        idle(200);
        assertEquals(View.VISIBLE, view(R.id.layout_share_success).getVisibility());
        assertFalse(share.isShowing());

        view(R.id.btn_success_close).performClick();
        // Drains what the share started, so the next getNextStartedActivity sees the save's
        // intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // whatever the share opened
        }
        // Now that wave is shared, save goes straight to the result.
        view(R.id.tv_save).performClick();
        assertEquals(PokerResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job4_boughtStylePreviewsAndFailsUnpaidAdvertStyleOffersBuyAndInstall() throws Exception {
        open();
        // gold, not yet paid, shows a preview, a top buy bar and the price from billing.
        click("gold");
        waitFor("preview", 20000, () -> view(R.id.img_preview).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.layout_top_buy).getVisibility());
        assertEquals("USD0.99", ((TextView) view(R.id.tv_price)).getText().toString());

        View buy = cellView("gold").findViewById(R.id.style_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        // The buy click launches an IntentSender. Sending it starts the purchase screen, whose
        // result goes back with the same request code.
        ShadowActivity.IntentSenderRequest pay = shadowOf(activity).getLastIntentSenderRequest();
        pay.send();
        Intent screen = shadowOf(app).getNextStartedActivity();
        android.app.Instrumentation.ActivityResult paid = PlayStoreStandIn.purchaseScreenResult(screen);
        shadowOf(activity).callOnActivityResult(pay.requestCode, paid.getResultCode(), paid.getResultData());
        idle(200);
        // The purchase ends as failed: the toast appears and the buy button stays.
        assertEquals(app.getString(R.string.iap_pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, buy.getVisibility());

        // Tapping neon opens the purchase dialog offering both buying and installing.
        click("neon");
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditPerchaseDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.perchase_button).getVisibility());
        View install = dialog.findViewById(R.id.ad_button);
        assertEquals(View.VISIBLE, install.getVisibility());
        String productId = "us.renbenix.selfportrait.neon";
        install.performClick();
        idle(100);
        assertEquals(app.getString(R.string.start_install_app), ShadowToast.getTextOfLatestToast());
        Intent link = shadowOf(app).getNextStartedActivity();
        // The install button shows a toast and opens the advert link.
        assertEquals("https://adv.example/files/unlock_neon_app.html", link.getDataString());

        // the counted click unlocks the style once its app is installed
        assertFalse(EditUnlockAdvManager.getInstance().isFilterFree(productId));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.neoncam";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(EditUnlockAdvManager.getInstance().isFilterFree(productId));
        assertTrue(EditUnlockAdvManager.getInstance().isUnlockedInHistory(productId));
    }

    @Test
    public void job5_backAsksWhileArtIsMadeOrUnsavedAndLeavesAtOnceOtherwise() throws Exception {
        open();
        // Right after open, with no style chosen, back leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new editor. Back while mosaic's art is being made asks about quitting, and the left
        // button only closes the dialog.
        open();
        waitFor("upload", 20000, () -> field("mEtag") != null);
        click("mosaic");
        activity.onBackPressed();
        EditDialog quit = (EditDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.edit_dilog_quit_making), ((TextView) quit.findViewById(R.id.tv_content)).getText().toString());
        quit.findViewById(R.id.btn_left).performClick();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());

        waitForArt();
        // With art made but not saved, the dialog text changes and the right button leaves.
        activity.onBackPressed();
        quit = (EditDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.edit_dilog_quit_notsave), ((TextView) quit.findViewById(R.id.tv_content)).getText().toString());
        quit.findViewById(R.id.btn_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job6_styleTheServerNoLongerKnowsIsDroppedWithItsToast() throws Exception {
        String list = (String) SPUtils.get(app, SPKey.KEY_STYLE_LIST, "");
        // Puts a retired style before mosaic in the stored list, so the strip opens with six
        // cells. Picking it must drop it back to five, show a toast, clear mCurStyle and hide the
        // loading layer.
        SPUtils.put(app, SPKey.KEY_STYLE_LIST, list.replace("{\"style\":\"mosaic\"", "{\"style\":\"retired\",\"type\":0},{\"style\":\"mosaic\""));
        open(6);
        waitFor("upload", 20000, () -> field("mEtag") != null);
        click("retired");
        waitFor("the style dropped", 20000, () -> strip().getAdapter().getItemCount() == 5);
        assertEquals(app.getString(R.string.edit_filter_not_exsited), ShadowToast.getTextOfLatestToast());
        assertEquals(null, field("mCurStyle"));
        assertEquals(View.GONE, view(R.id.layout_loading).getVisibility());
    }

    @Test
    public void withoutBillingBoughtStylesAreHiddenAndAdvertStylesKeptForTheirAdvert() throws Exception {
        // With billing destroyed before open the strip has four cells: gold is hidden and neon
        // kept.
        IapCenter.getInstance().destory();
        open(4);
        assertEquals(null, cellOrNull("gold"));
        assertNotNull("kept for its advert", cellOrNull("neon"));
    }

    // ---- helpers

    private void open() throws Exception {
        // Five is the strip's cell count for the unchanged style list.
        open(5);
    }

    /** Boots the editor with a 240x180 dark photo holding a bright square, and waits for its strip. */
    private void open(int styles) throws Exception {
        // A 240x180 photo in grey 30, with a 68x48 yellow rectangle from (23, 23), away from the
        // sampled middle pixel.
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 30, 30));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.rgb(240, 200, 60));
        canvas.drawRect(23, 23, 91, 71, paint);
        // nanoTime gives each open a new file, so job5's second open writes its own photo.
        File photo = new File(app.getFilesDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // BootUtil only records the start intent on home; the test takes it and builds
        // EditActivity from it.
        BootUtil.bootEditActivity(home, photo.getPath(), "from_album");
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
        // The fragment sits in the activity's content container.
        fragment = (EditFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor("the style strip", 10000, () -> strip().getChildCount() == styles);
    }

    private void waitForArt() {
        // Art is ready once the current style is in mFinishedList and the loading layer is hidden.
        waitFor("art", 30000, () -> ((List<?>) field("mFinishedList")).contains(field("mCurStyle"))
                && view(R.id.layout_loading).getVisibility() == View.GONE);
    }

    private Object field(String name) throws Exception {
        // Reads a private EditFragment field by name, so renaming that field breaks these tests.
        Field f = EditFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(fragment);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private RecyclerView strip() {
        RecyclerView big = (RecyclerView) view(R.id.edit_filter_list_big);
        // Only one of the big and small strips is shown, depending on layout, and the shown one is
        // used; seekBar picks the same way.
        return big.isShown() ? big : (RecyclerView) view(R.id.edit_filter_list);
    }

    private SeekBar seekBar() {
        SeekBar big = (SeekBar) view(R.id.seek_alpha_big);
        return big.isShown() ? big : (SeekBar) view(R.id.seek_alpha);
    }

    private View cellView(String style) {
        RecyclerView strip = strip();
        // Only laid-out children are searched, so a style that is not bound returns null.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            if (style.equals(((TextView) child.findViewById(R.id.style_name)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private EditFilterSytleCell cellOrNull(String style) throws Exception {
        // Searches the fragment's data list, which also holds cells that are not laid out.
        for (Object cell : (List<?>) field("mListData")) {
            if (style.equals(((EditFilterSytleCell) cell).getData().style)) {
                return (EditFilterSytleCell) cell;
            }
        }
        return null;
    }

    private void click(String style) {
        View cell = cellView(style);
        assertNotNull(style + " in the strip", cell);
        cell.performClick();
    }

    private void idle(long millis) {
        // Waits in real time while waitFor moves the looper on, so looper timers run as well.
        long end = System.currentTimeMillis() + millis;
        waitFor("time", millis + 1000, () -> System.currentTimeMillis() > end);
    }

    /** Async.waitFor, with the main looper's clock moving on so the editor's 3 s timer ticks. */
    private static void waitFor(String what, long millis, Callable<Boolean> condition) {
        Async.waitFor(what, millis, () -> {
            // Each poll also runs main-looper tasks due within the next 100 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
