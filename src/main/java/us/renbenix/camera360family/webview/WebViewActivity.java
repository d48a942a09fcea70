package us.renbenix.camera360family.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.advconfigdata.Utils.AdvSystemUtils;
import us.renbenix.camera360family.R;
import us.renbenix.webview.PGJsWebView;
import us.renbenix.webview.PGWebViewClient;

/**
 * web view 浏览器
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    //url 和 对应的title
    private Map<String, String> mUrlTitleMap = new HashMap<>();

    // 呼出菜单action
    private String              mMenuActionUrl   = null;
    // 返回按钮 action
    private String              mReturnActionUrl = null;
    // 意图
    private Intent              mIntent          = null;
    // web view
    private PGJsWebView         mWebview         = null;
    //进度条
    private View                mProcessBar      = null;

    /**
     * Bridge shared with the page: onPageStarted updates its origin gate, and onPageFinished reads
     * its called flag.
     */
    private JsInterfaceImp mJsInterfaceImp;

    // 关闭按钮
    private View                mFinishView      = null;

    // title
    private TextView            mTitleTextView   = null;

    // url 输入框
    private EditText            mUrlInput        = null;


    //图片选择
    private String              mSelectFilePath  = null;

    /**
     * Title from the launching intent; when non-empty it overrides every page title.
     */
    private String              mIntentTitle    = null;
    /**
     * The URL the screen was opened with, kept as the only origin that device ids are released to.
     */
    private String              mIntentUrl      = null;

    private boolean             mEnableOldShare = false;

    private boolean             fromPush        = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_webview_adfamily);

        overridePendingTransition(R.anim.fade_in_advfamily, R.anim.fade_out_advfamily);

        // web view
        mWebview = (PGJsWebView) findViewById(R.id.pg_webview);

        // 返回按钮
        findViewById(R.id.title_back_btn1).setOnClickListener(this);

        // 关闭按钮
        mFinishView = findViewById(R.id.title_finish_btn);
        mFinishView.setOnClickListener(this);

        // 标题
        mTitleTextView = (TextView) findViewById(R.id.title_text_title);

        mIntent = getIntent();

        mUrlTitleMap.clear();

        // 配置webview 的 setting
        WebSettings settings = mWebview.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);

        mJsInterfaceImp = new JsInterfaceImp(this);
        // Registered before any URL loads, so the first page can already reach the bridge as
        // advFamilyJs.
        mWebview.addJavascriptInterface(mJsInterfaceImp, JsInterfaceImp.ADV_JS);

        setActionBarStyle();

        //所有链接跳转都会走这个方法
        mWebview.setWebViewClient(new PGWebViewClient(mWebview) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link on its own; loadMyUrl
                // loads http, https and file links itself and handles or drops the rest.
                loadMyUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed for each page as it starts, so device ids follow the page that is
                // actually loading.
                mJsInterfaceImp.setPage(url, mIntentUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close button shows only when there is history, because with none the back
                // button already closes the screen.
                if (view.canGoBack()) {
                    mFinishView.setVisibility(View.VISIBLE);
                } else {
                    mFinishView.setVisibility(View.GONE);
                }

                if (mUrlInput != null) {
                    mUrlInput.setText(url);
                }

                if (url != null) {
                    // Restores the title that onReceivedTitle cached for this URL, for example
                    // after going back, unless the intent fixed the title.
                    String title = mUrlTitleMap.get(url);
                    if (title != null && TextUtils.isEmpty(mIntentTitle)) {
                        mTitleTextView.setText(title);
                    }
                }

                // If the finished page never used the bridge and the intent carries
                // web_view_origin_url, a fresh instance opens on that URL and this one finishes;
                // the new intent carries only web_view_url, so the new instance has no origin URL
                // and cannot relaunch again.
                if (!mJsInterfaceImp.getJSCalled()){
                    String originUrl = mIntent.getStringExtra("web_view_origin_url");
                    if (!TextUtils.isEmpty(originUrl)){
                        Intent intent = new Intent(WebViewActivity.this,WebViewActivity.class);
                        intent.putExtra("web_view_url",originUrl);
                        startActivity(intent);
                        WebViewActivity.this.finish();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are shown and cached per URL only when the intent gave no title, and
                // a null or empty page title is stored as an empty string.
                if (TextUtils.isEmpty(mIntentTitle)) {
                    String strTitle = "";
                    if (!TextUtils.isEmpty(title)) {
                        strTitle = title;
                    }
                    mTitleTextView.setText(strTitle);

                    String url = view.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        mUrlTitleMap.put(url, strTitle);
                    }
                } else {
                    mTitleTextView.setText(mIntentTitle);
                }
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            }

        });

        //进度层，拦截所有触摸事件
        mProcessBar = findViewById(R.id.progress_layout);
        // The progress overlay starts hidden, and when shown it consumes every touch so the page
        // beneath cannot be used.
        mProcessBar.setVisibility(View.GONE);
        mProcessBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //获取传过来的参数值设置url、title等
        String title = null;
        String url = null;
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("web_view_url");
            // The value of this extra is used as the title text itself, not as a flag.
            title = intent.getStringExtra("web_view_has_title_bar");
            mIntentTitle = title;

            String from = intent.getStringExtra("web_view_from");
            if (TextUtils.equals(from, "push")) {
                fromPush = true;
                intent.getStringExtra("web_view_push_id");
            }
        }


        if (title != null) {
            mTitleTextView.setText(title);
        }

        // Without a URL the view stays blank and mIntentUrl stays null, which makes the origin
        // gate false for every page.
        if (!TextUtils.isEmpty(url)) {
            loadMyUrl(url);
            mIntentUrl = url;
        }

    }

    /**
     * An extra of 0 keeps the layout default; the background extra is applied as a colour value,
     * while the icon extra is a drawable resource id.
     */
    private void setActionBarStyle() {
        int iocn = getIntent().getIntExtra("left_iocn",0);
        int bg = getIntent().getIntExtra("actionbar_background",0);
        int color = getIntent().getIntExtra("title_color",0);
        ImageView image = (ImageView) findViewById(R.id.title_back_btn1);
        TextView title  = (TextView) findViewById(R.id.title_text_title);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.app_webview_title_bar);
        if (iocn != 0){
            image.setImageResource(iocn);
        }

        if (bg != 0){
            layout.setBackgroundColor(bg);
        }

        if (color != 0){
            title.setTextColor(color);
        }
    }




    @Override
    public void onClick(View v) {
        // Back first runs the pending return action if exeActionUrl handles it, then steps back
        // through page history, and closes the screen only when there is no history.
        if (v.getId() == R.id.title_back_btn1) {
            if (exeActionUrl(mReturnActionUrl)) {
                mReturnActionUrl = null;
                return;
            }

            mReturnActionUrl = null;

            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                this.finish();
            }
        } else if (v.getId() == R.id.title_finish_btn) {
            finish();
        }else if (v.getId() == R.id.btn_input_url) {
            String url = mUrlInput.getText().toString();
            loadMyUrl(url);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();

        // 清除缓存
        mWebview.clearCache();
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy, and the fields are nulled afterwards so
        // the activity no longer references the view or intent.
        mWebview.destroy();
        mUrlTitleMap.clear();

        super.onDestroy();

        mWebview = null;
        mIntent = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same order as the back button, but with no history the key falls through to default
        // handling instead of calling finish directly; other keys always reach the default
        // handler.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exeActionUrl(mReturnActionUrl)) {
                mReturnActionUrl = null;
                return ret;
            }

            mReturnActionUrl = null;

            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return ret;
            }
        }

        ret = super.onKeyDown(keyCode, event);

        return ret;
    }


    /**
     * url 跳转
     *
     * @param url
     */
    private void loadMyUrl(String url) {

        //重置Return按钮的Action
        mReturnActionUrl = null;

        boolean isMarket = url.startsWith("market://");
        boolean isGp = url.startsWith("https://play.google.com");

        if (isMarket||isGp) {

            //加载market 处理方式， 先看是否是中国区，如果是就跳url ,不是就用 google play 打开
            boolean isZh = AdvSystemUtils.isZh();

            // When AdvSystemUtils.isZh() is true the Play app is skipped and gotoMarket decides;
            // otherwise the Play Store app is used if installed.
            if (isZh) {
                gotoMarket(isMarket,url);
            } else {

                boolean installedGoogle = AdvSystemUtils.checkApkExist(this,"com.android.vending");

                if (installedGoogle) {
                    //通过 google play 打开
                    try {
                        // The Play launch intent is reused with the VIEW action and the link as
                        // data; if it cannot be built or started, any exception falls back to
                        // gotoMarket.
                        Intent i = getPackageManager()
                                .getLaunchIntentForPackage("com.android.vending");
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        mWebview.getContext().startActivity(i);
                    } catch (Exception e) {
                        gotoMarket(isMarket, url);
                    }

                } else {

                    gotoMarket(isMarket, url);
                }
            }



        } else if (url.startsWith("app://")) {
            //app 协议不处理
        } else if (url.startsWith("scheme://")) {
            //定义一系列协议不同的操作
            exeActionUrl(url);
        } else if (url != null
                && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
            mWebview.loadUrl(url);
        }
    }

    private void gotoMarket(boolean isMarket, String url) {
        if (isMarket) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mWebview.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                // no store app: the page stays
            }
        } else {
            mWebview.loadUrl(url);
        }
    }

    private boolean exeActionUrl(String actionUrl) {
        boolean ret = false;
        if (!TextUtils.isEmpty(actionUrl)) {
            Uri uri = Uri.parse(actionUrl);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme) || "app".equals(scheme) || "market".equals(scheme)
                    || "component".equals(scheme)) {
                loadMyUrl(actionUrl);
                ret = true;
            } else if ("js".equals(scheme)) {
                mWebview.loadJaveScript(actionUrl.replace("js://", ""));
                ret = true;
            } else if ("scheme".equals(scheme)) {

                String domain = uri.getAuthority();
                if ("login".equals(domain)) {

                } else if ("showShareDialog".equals(domain)) {

                } else if ("exit".equals(domain)) {// 退出html5页面
                    this.finish();
                    ret = true;
                }
            }
        }
        return ret;
    }

}
