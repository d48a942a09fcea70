/*
 * Checks the family entry of the settings screen. The entry is hidden before any configuration is
 * fetched. After a configuration with the family item is fetched and the home screen has cached
 * the family page, the entry shows and opens that page in WebViewActivity from the cached file.
 */
package us.renbenix.camera360family;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;
import us.renbenix.selfportrait.ui.activity.SettingActivity;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvFamilyManagerTest {
    private static final String FAMILY = "1c8d521c4f627f94d89217648a86253b";

    @Before
    public void newProcess() throws Exception {
        // Runs before each test so it starts from fresh process state.
        FreshProcess.start();
    }

    @Test
    public void familyItemIsPreloadedAndOpensFromTheCachedPage() throws Exception {
        SettingActivity before = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // No configuration has been fetched yet, so the row is hidden.
        assertEquals(View.GONE, before.findViewById(us.renbenix.selfportrait.R.id.ad_family_layout).getVisibility());

        AdvConfigManager.getInstance().scheduleUpdate();
        Async.waitFor("configuration", 10000, () -> AdvConfigManager.getInstance().getItem(FAMILY) != null);
        // the next home start preloads the family page
        Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        // The page is cached under AdvFamilyManager's cache path followed by the item key.
        File cached = new File(AdvFamilyManager.mCachePath + FAMILY);
        Async.waitFor("family page", 10000, cached::exists);
        // The cached file must hold the page's text, so an empty or partial file fails.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8).contains("More apps from us"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(us.renbenix.selfportrait.R.id.ad_family_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("file://" + cached.getPath(), open.getStringExtra("web_view_url"));
        assertEquals("https://adv.example/files/family.html", open.getStringExtra("web_view_origin_url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView page = web.findViewById(R.id.pg_webview);
        // The web view loads the local file, not the network page.
        assertEquals("file://" + cached.getPath(), shadowOf(page).getLastLoadedUrl());
    }
}
