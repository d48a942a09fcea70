/*
 * Drives WebViewActivity under Robolectric by playing the browser engine's part. Each test builds
 * the activity with a page URL in the "web_view_url" extra and finds its WebView. It then calls
 * the shadow's WebViewClient callbacks and history by hand. The bridge registered as "advFamilyJs"
 * is fetched from the shadow and called directly, as page script would call it. The tests check
 * what gets loaded, which activities start, whether the activity finishes, and what the bridge
 * hands out to which page.
 */
package us.renbenix.camera360family.webview;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import us.renbenix.camera360family.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://adv.example/files/promo.html";
    private static final String NEXT = "https://adv.example/files/family.html";

    @Test
    public void loadsBridgesLeavesForMarketWalksBackAndExits() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("web_view_url", PAGE)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.pg_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());
        // Pushing PAGE here and NEXT further down gives the back press two history entries to step
        // between.
        shadowWeb.pushEntryToHistory(PAGE); // the engine commits each page it loads

        // The bridge methods run in-process rather than through JavaScript, so these asserts check
        // the bridge's return values directly.
        JsInterfaceImp bridge = (JsInterfaceImp) shadowWeb.getJavascriptInterface("advFamilyJs");
        assertEquals("selfportrait", bridge.getAppName());
        assertEquals(19, bridge.getVersion());

        // a market link leaves the web view for the store
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app");
        // The market URL must leave as an ACTION_VIEW intent carrying the URL unchanged, while the
        // web view stays on PAGE instead of loading it.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertEquals(PAGE, web.getUrl());

        // a link inside the page, then back returns to the first page without leaving
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, NEXT);
        // An ordinary https link is loaded in the same web view, so it becomes the last loaded
        // URL.
        assertEquals(NEXT, shadowWeb.getLastLoadedUrl());
        shadowWeb.pushEntryToHistory(NEXT);
        // Back must step through the web view history instead of finishing the activity.
        pressBack(activity);
        assertEquals(PAGE, web.getUrl());
        assertFalse(activity.isFinishing());

        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "scheme://exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeGivesDeviceIdsOnlyToPagesOfTheOpenedOrigin() {
        Application app = RuntimeEnvironment.getApplication();
        // Both ids are fixed before the activity is built, so the bridge can be checked for exact
        // values.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("web_view_url", PAGE)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.pg_webview);
        JsInterfaceImp bridge = (JsInterfaceImp) shadowOf(web).getJavascriptInterface("advFamilyJs");

        // The bridge only knows which page is showing through onPageStarted, so it is called here.
        // PAGE is the URL the activity was opened with, so the ids are given.
        shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        assertEquals("356938035643809", bridge.getIMEI());
        assertEquals("9774d56d682e549c", bridge.getAndroidId());

        // a link followed to another site gets the bridge, but no device ids
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null);
        // All three id getters return null for the foreign site, while getAppName still answers.
        assertNull(bridge.getIMEI());
        assertNull(bridge.getDeviceId());
        assertNull(bridge.getAndroidId());
        assertEquals("selfportrait", bridge.getAppName());

        // NEXT differs from PAGE only in its path, and the ids come back, so the check goes by
        // site rather than by exact URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, NEXT, null);
        assertEquals("356938035643809", bridge.getDeviceId());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void linksNoAppMayOpenLeaveThePageAsItIs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true); // as a device: no app for a link throws
        // an app screen that takes "internal:" links, but not from web pages
        ComponentName screen = new ComponentName(app.getPackageName(), "us.renbenix.selfportrait.InternalScreen");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("internal");
        // The screen is registered in the app's own package with a VIEW filter for the internal
        // scheme, so the intent would resolve. The test checks that the bridge still starts
        // nothing.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("web_view_url", PAGE)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.pg_webview);
        JsInterfaceImp bridge = (JsInterfaceImp) shadowOf(web).getJavascriptInterface("advFamilyJs");

        // no store app on this Chinese-language device
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app");
        // With checkActivities on, starting an intent that nothing handles throws. So all three
        // calls must return quietly without starting anything: the market link and the unknown
        // scheme have no app, and the internal screen is not for pages.
        bridge.toInteraction("nosuchscheme://open");
        bridge.toInteraction("internal://settings");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // None of the three URLs was loaded into the web view.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Sends a down and an up event, as one press of back does, through dispatchKeyEvent so that
     * the activity's own key handling runs.
     */
    private static void pressBack(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
