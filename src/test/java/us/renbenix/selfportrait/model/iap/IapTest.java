/*
 * Runs in-app purchase through HomeActivityNoFeeds, SettingActivity and EditActivity against
 * PlayStoreStandIn, whose static paid flag decides whether a purchase goes through. Each test
 * starts from fresh process state and waits until billing is supported and the style list is
 * stored. buyGold then opens the editor on a generated photo, picks the locked style gold, and
 * replays the purchase screen's result into EditActivity. tearDown resets paid and tears Home
 * down, so the next test starts unpaid.
 */
package us.renbenix.selfportrait.model.iap;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.ui.activity.EditActivity;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;
import us.renbenix.selfportrait.ui.activity.SettingActivity;
import us.renbenix.selfportrait.ui.fragment.EditFragment;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IapTest {
    private Application app;
    private ActivityController<HomeActivityNoFeeds> home;

    @Before
    public void startHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process: these fetch once per process, and each test's preferences start empty
        FreshProcess.start();
        // Home sets billing up once it has its token, and fetches the style list
        home = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        // A new IapManager is built on each poll. The wait ends only when billing reports support
        // and the style list key is non-empty.
        Async.waitFor("billing and styles", 15000, () -> new IapManager().checkIfSupportIAP()
                && !"".equals(SPUtils.get(app, SPKey.KEY_STYLE_LIST, "")));
    }

    @After
    public void tearDown() {
        // paid is static and would carry over into the next test if it were not reset.
        PlayStoreStandIn.paid = false;
        home.pause().stop().destroy();
    }

    @Test
    public void restoreWithNothingOwnedFailsAndTriesAgain() {
        // The restore row is visible even when nothing has been bought.
        View restore = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.recovery_purchase_layout);
        assertEquals(View.VISIBLE, restore.getVisibility());
        // The second click must also produce a failure toast, so a failed restore leaves the row
        // usable. toasts counts all toasts so far (1, then 2) and is copied into a final local for
        // the lambda.
        for (int i = 1; i <= 2; i++) {
            restore.performClick();
            final int toasts = i;
            Async.waitFor("failure toast " + i, 5000, () -> ShadowToast.shownToastCount() == toasts);
            assertEquals(app.getString(R.string.iap_recovery_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void buyingEndsUnpaidAndTheStyleStaysLocked() throws Exception {
        EditActivity edit = buyGold();
        Async.waitFor("failure toast", 5000, () -> ShadowToast.shownToastCount() > 0);
        // With paid false, the purchase result ends in the pay-failed toast, and both the lock and
        // the price banner stay.
        assertEquals(app.getString(R.string.iap_pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gold(edit).findViewById(R.id.style_lock).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_top_buy).getVisibility());
    }

    @Test
    public void paidPurchaseUnlocksTheStyleAndRestores() throws Exception {
        PlayStoreStandIn.paid = true;
        EditActivity edit = buyGold();
        // The unlock follows the handled result, so the test polls for the lock to disappear; then
        // the cell must be selected and the banner hidden.
        Async.waitFor("unlocked", 5000, () -> gold(edit).findViewById(R.id.style_lock).getVisibility() == View.GONE);
        assertTrue(gold(edit).isSelected());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_top_buy).getVisibility());

        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.recovery_purchase_layout).performClick();
        // Waits on the latest toast's text rather than a count, since other toasts may have shown
        // before it.
        Async.waitFor("success toast", 5000,
                () -> app.getString(R.string.iap_recovery_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the editor, selects the locked bought style "gold" (its price shows) and buys it: the
     * store's purchase screen answers and EditActivity gets its result.
     */
    private EditActivity buyGold() throws Exception {
        // A real 64x64 JPEG gives the editor a decodable photo at KEY_PATH.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent(app, EditActivity.class)
                .putExtra(EditFragment.KEY_PATH, photo.getAbsolutePath()).putExtra("photo_type", "from_album")).setup().get();
        Async.waitFor("style strip", 15000, () -> gold(edit) != null);
        assertEquals(View.VISIBLE, gold(edit).findViewById(R.id.style_lock).getVisibility());
        gold(edit).performClick();
        Async.waitFor("price banner", 15000, () -> edit.findViewById(R.id.layout_top_buy).getVisibility() == View.VISIBLE);
        // The banner shows the price the store answers for gold.
        assertEquals("USD0.99", ((TextView) edit.findViewById(R.id.tv_price)).getText().toString());

        gold(edit).findViewById(R.id.style_buy).performClick();
        // The buy click starts an IntentSender for a result. Its request code routes the answer
        // back, and the started activity is the store's purchase screen.
        ShadowActivity.IntentSenderRequest request = shadowOf(edit).getLastIntentSenderRequest();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayStoreStandIn.ACTION_PURCHASE, screen.getAction());
        // purchaseScreenResult builds the screen's answer to this intent, and callOnActivityResult
        // hands it to EditActivity under the original request code.
        Instrumentation.ActivityResult result = PlayStoreStandIn.purchaseScreenResult(screen);
        shadowOf(edit).callOnActivityResult(request.requestCode, result.getResultCode(), result.getResultData());
        return edit;
    }

    /** The laid-out cell of "gold" in the visible style strip, or null. */
    private static View gold(EditActivity edit) {
        RecyclerView strip = (RecyclerView) edit.findViewById(R.id.edit_filter_list_big);
        // Two strips exist: the big one is used when it is shown, otherwise the small one.
        if (!strip.isShown()) {
            strip = (RecyclerView) edit.findViewById(R.id.edit_filter_list);
        }
        // A RecyclerView creates no children until it is laid out. The wide 4000x400 layout binds
        // enough cells for gold to be among them.
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 400);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Cells are matched by their shown style_name text, so null can also mean gold is not
            // yet in the list.
            if ("gold".equals(((TextView) strip.getChildAt(i).findViewById(R.id.style_name)).getText().toString())) {
                return strip.getChildAt(i);
            }
        }
        return null;
    }
}
