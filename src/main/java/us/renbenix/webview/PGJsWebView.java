package us.renbenix.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that runs script in its page and drops its cache on demand.
 */
public class PGJsWebView extends WebView {

    public PGJsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs the script in the current page.
     */
    public void loadJaveScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * Drops the cached resources, those on disk included.
     */
    public void clearCache() {
        clearCache(true);
    }
}
