/*
 * Tests SettingActivity's rate, privacy, family and back rows. The rate row must hide when the
 * UMENG_CHANNEL meta-data names another market. The family row depends on the ad config, so the
 * first test runs HomeActivityNoFeeds twice before opening settings.
 */
package us.renbenix.selfportrait.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.selfportrait.R;
import us.renbenix.testing.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Key looked up in AdvConfigManager to tell that the ad config has arrived.
     */
    private static final String FAMILY_GUID = "1c8d521c4f627f94d89217648a86253b";

    @Test
    public void ratesShowsPrivacyOpensFamilyAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Home's first start fetches the ad config; its next start preloads the family page.
        ActivityController<HomeActivityNoFeeds> first = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        Async.waitFor("ad config", 15000, () -> AdvConfigManager.getInstance().getItemHightPrioritys(FAMILY_GUID) != null);
        // The first home is torn down fully before the second one is set up.
        first.pause().stop().destroy();
        ActivityController<HomeActivityNoFeeds> home = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        // Clears what the home screens started, so later getNextStartedActivity calls see only the
        // settings screen's intents.
        shadowOf(app).clearNextStartedActivities();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View rate = setting.findViewById(R.id.encourage_latyout);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        // Rating opens INTERACTION_URL_POKER as the intent's data.
        assertEquals(SettingActivity.INTERACTION_URL_POKER, shadowOf(app).getNextStartedActivity().getDataString());

        // click idles the looper first, so the previous click's debounce is cleared.
        click(setting.findViewById(R.id.privacy_latyout));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy.html", privacy.getStringExtra("web_view_url"));

        View family = setting.findViewById(R.id.ad_family_layout);
        assertEquals(View.VISIBLE, family.getVisibility());
        click(family);
        Intent familyPage = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), familyPage.getComponent().getClassName());
        assertEquals("https://adv.example/files/family.html", familyPage.getStringExtra("web_view_origin_url"));

        // The header back button must finish the activity; the second home is then torn down.
        click(setting.findViewById(R.id.header_bar_back));
        assertTrue(setting.isFinishing());
        home.pause().stop().destroy();
    }

    @Test
    public void hidesTheRateRowOutsideGoogleMarket() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's meta-data is edited before the activity is built, so the channel check
        // reads OtherMarket.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("UMENG_CHANNEL", "OtherMarket");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.encourage_latyout).getVisibility());
    }

    /** A click after the last one's debounce has cleared. */
    private static void click(View view) {
        // Running the queued main-looper tasks lets the last click's debounce finish before this
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
