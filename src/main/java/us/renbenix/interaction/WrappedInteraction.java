package us.renbenix.interaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import us.renbenix.advconfigdata.Utils.AdvSystemUtils;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.common.log.L;
import us.renbenix.selfportrait.model.download.DownLoadFileManager;

/**
 * One link and how to open it: an .apk is downloaded and then installed, market and Google Play
 * links go to the store, web pages to the inner browser when forced, anything else to whoever
 * views it.
 */
public class WrappedInteraction {

    private static final String TAG = "interaction";
    private static final String STORE_PACKAGE = "com.android.vending";

    private Context mContext;
    private String mUri;
    private boolean mForceInnerBrowser;

    WrappedInteraction(Context context, String uri, boolean forceInnerBrowser) {
        mContext = context;
        mUri = uri;
        mForceInnerBrowser = forceInnerBrowser;
    }

    public void onClick() {
        // An item without a link does nothing.
        if (TextUtils.isEmpty(mUri)) {
            return;
        }
        Uri uri = Uri.parse(mUri);
        String scheme = uri.getScheme();
        boolean isWeb = "http".equals(scheme) || "https".equals(scheme);
        String path = uri.getPath();

        if (isWeb && path != null && path.endsWith(".apk")) {
            // DownLoadFileManager installs it once downloaded, when the top activity allows it.
            DownLoadFileManager.GetInstance().StartDownLoadApk(mContext.getApplicationContext(), mUri);
        } else if ("market".equals(scheme) || (isWeb && "play.google.com".equals(uri.getHost()))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (AdvSystemUtils.checkApkExist(mContext, STORE_PACKAGE)) {
                intent.setPackage(STORE_PACKAGE);
            }
            start(intent);
        } else if (isWeb && mForceInnerBrowser) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_view_url", mUri);
            start(intent);
        } else {
            start(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void start(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.et(TAG, "nothing opens " + mUri, e);
        }
    }
}
