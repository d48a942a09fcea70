package us.renbenix.share.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a text and a link by handing them to the app of the chosen site.
 */
public class PGShareManager {
    private static PGShareManager mInstance;

    private PGShareManager() {
    }

    public static synchronized PGShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new PGShareManager();
        }
        return mInstance;
    }

    /**
     * Sends the text followed by the link to the site's app. The listener, when given, hears whether
     * the app took it.
     */
    public void siteShare(Context context, ShareSite site, PGShareInfo info, PGShareListener listener) {
        String text = info.getText();
        String url = info.getWebUrl();
        String content;
        if (TextUtils.isEmpty(text)) {
            content = url;
        } else if (TextUtils.isEmpty(url)) {
            content = text;
        } else {
            content = text + " " + url;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(site.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The context may be the application's, which starts activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (listener != null) {
                listener.onShareComplete(site);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareFailed(site, e.getMessage());
            }
        }
    }
}
