package us.renbenix.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient made for one web view; each callback is handed that view.
 */
public class PGWebViewClient extends WebViewClient {

    public PGWebViewClient(WebView webView) {
    }
}
