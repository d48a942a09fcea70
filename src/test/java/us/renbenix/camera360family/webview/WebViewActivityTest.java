package us.renbenix.camera360family.webview;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import us.renbenix.camera360family.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        shadowWeb.pushEntryToHistory(PAGE); // the engine commits each page it loads

        JsInterfaceImp bridge = (JsInterfaceImp) shadowWeb.getJavascriptInterface("advFamilyJs");
        assertEquals("selfportrait", bridge.getAppName());
        assertEquals(19, bridge.getVersion());

        // a market link leaves the web view for the store
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertEquals(PAGE, web.getUrl());

        // a link inside the page, then back returns to the first page without leaving
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, NEXT);
        assertEquals(NEXT, shadowWeb.getLastLoadedUrl());
        shadowWeb.pushEntryToHistory(NEXT);
        pressBack(activity);
        assertEquals(PAGE, web.getUrl());
        assertFalse(activity.isFinishing());

        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "scheme://exit");
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
