/*
 * Turns a push into a notification that opens a page in the web view. It keeps the parent's title,
 * message and icon and reads the page from the pushed JSON.
 */
package us.renbenix.selfportrait.model.push.busniess;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.push.PushNotify;
import us.renbenix.push.PushResult;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.push.utils.Contants;

/**
 * 推送控制层，点击跳到WebView; "data" holds the page's "url"
 */

public class PushWebControl extends PushSimpleControl {

    /**
     * Data without a url throws, so PushCenter drops the push.
     */
    @Override
    public String onPushData(String jsonData) {
        try {
            return new JSONObject(jsonData).getString(Contants.Intent.URL);
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is wrapped to keep the overridden
            // signature unchanged.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public PushResult onPushEvent() {
        if (getShow() != 1) {
            return PushResult.UNDO;
        }
        return PushNotify.showNotify(this, false) ? PushResult.SUCCESS : PushResult.FAIL;
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(MyApplication.getAppContext(), WebViewActivity.class);
        // Besides the page, the extras tell the web view that a push opened it and which push that
        // was.
        intent.putExtra("web_view_url", data);
        intent.putExtra("web_view_from", "push");
        intent.putExtra("web_view_push_id", getId());
        return intent;
    }
}
