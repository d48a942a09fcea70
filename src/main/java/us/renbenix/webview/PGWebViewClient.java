package us.renbenix.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of one web view, which subclasses reach as mWebView.
 */
public class PGWebViewClient extends WebViewClient {

    protected WebView mWebView;

    public PGWebViewClient(WebView webView) {
        mWebView = webView;
    }
}
