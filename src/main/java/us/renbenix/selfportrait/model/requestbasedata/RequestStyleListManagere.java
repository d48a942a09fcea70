/*
 * Fetches the style list from "<host>/api/art/style" and keeps the raw response in shared
 * preferences under KEY_STYLE_LIST. The host comes from KEY_REQUEST_HOST, which
 * RequestTokenManager stores after a valid token reply, so the token request must succeed first. A
 * single lazily created instance holds two flags. They decide whether a call fails at once,
 * answers success from memory, or starts a request.
 */
package us.renbenix.selfportrait.model.requestbasedata;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.network.VolleyCallbackSrc;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;

public class RequestStyleListManagere {
    private static RequestStyleListManagere mInstance;
    /**
     * Set only after a non-empty body was saved and never cleared here, so later calls report
     * success without any request.
     */
    private boolean mbSuccessGet = false;
    /**
     * True while a request is in flight; a second call during that time gets 101 and is not
     * queued.
     */
    private boolean mbGetting = false;

    public interface StyleListInterface {
        void onStyleFailed(String requestTag, int errorcode);

        void onStyleSuccess(String requestTag);
    }

    public static RequestStyleListManagere GetSyleListInstance() {
        if (mInstance == null) {
            mInstance = new RequestStyleListManagere();
        }
        return mInstance;
    }

    public void RequestStyleList(final String tag, final StyleListInterface callback) {
        String url = (String) SPUtils.get(MyApplication.getAppContext(),
                SPKey.KEY_REQUEST_HOST, "");
        if (mbGetting || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onStyleFailed(tag, 101);
            }
        } else if (mbSuccessGet) {
            if (callback != null) {
                callback.onStyleSuccess(tag);
            }
        } else {
            mbGetting = true;
            Map<String, String> params = new HashMap<String, String>();
            String finalUrl = url + "/api/art/style";

            VolleyHelpler.GetVolleyInstance().sendRequestGet(finalUrl, params, new VolleyCallbackSrc() {
                @Override
                public void onSuccess(String srcData) {
                    // An empty body is a failure, so the next call asks again.
                    mbGetting = false;
                    if (!TextUtils.isEmpty(srcData)) {
                        mbSuccessGet = true;
                        SPUtils.put(MyApplication.getAppContext(), SPKey.KEY_STYLE_LIST, srcData);
                        if (callback != null) {
                            callback.onStyleSuccess(tag);
                        }
                    } else if (callback != null) {
                        callback.onStyleFailed(tag, 101);
                    }

                }

                @Override
                public void onFailed(int erron, String errMsg) {
                    // Clearing the flag lets the next call retry.
                    mbGetting = false;
                    if (callback != null) {
                        callback.onStyleFailed(tag, erron);
                    }
                    Log.e("test", "获取STYLE失败:" + errMsg);
                }
            });
        }
    }
}
