/*
 * Obtains an upload token from the auth endpoint and stores its fields in shared preferences for
 * other code to read. StartRequestToken picks one of three outcomes. It fails with 101 while a
 * request is already running, or succeeds at once when this run has already fetched a token and
 * the three required values are still stored. Otherwise it sends a new GET request. The response
 * is accepted only when token, url and req_host are non-empty, and on success all five fields are
 * put before the callback runs.
 */
package us.renbenix.selfportrait.model.requestbasedata;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.databean.TokenBean;
import us.renbenix.selfportrait.model.network.VolleyCallback;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;

/**
 * 该类用来封装请求成功后的 数据流程；防止大量请求出现的问题
 */
public class RequestTokenManager {
    private static RequestTokenManager mInstance;

    /**
     * Starts false in each process, so the first call of a run always requests, even if
     * preferences still hold a token.
     */
    private boolean mbSuccessGetConfig = false;
    /**
     * Guards against overlapping requests and is cleared in both response callbacks.
     */
    private boolean mbGettingToken = false;


    public interface TokenInterface {
        void onTokenFailed(String requestTag, int errorcode);

        void onTokenSuccess(String requestTag);
    }

    public static RequestTokenManager GetTokenInstance() {
        if (mInstance == null) {
            mInstance = new RequestTokenManager();
        }
        return mInstance;
    }

    /**
     * Only token, url and req_host are required; ip and expires are saved whatever they hold.
     */
    private boolean checkTokenValide(TokenBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.token) && !TextUtils.isEmpty(data.url) && !TextUtils.isEmpty(data.req_host)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the same three keys that checkTokenValide requires, so if any of them is removed from
     * preferences the next call requests again.
     */
    private boolean checkLocalTokenExisted() {
        String requesturl = (String) SPUtils.get(MyApplication.getAppContext(),
                SPKey.KEY_REQUEST_HOST, "");
        String url = (String) SPUtils.get(MyApplication.getAppContext(),
                SPKey.KEY_UPLOAD_URL, "");
        String token = (String) SPUtils.get(MyApplication.getAppContext(),
                SPKey.KEY_TOKEN, "");
        if (TextUtils.isEmpty(requesturl)) {
            return false;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    public void StartRequestToken(final String tag, final TokenInterface callback) {
        // Callers arriving during a request get 101 rather than waiting for its result.
        if (mbGettingToken) {
            if (callback != null) {
                callback.onTokenFailed(tag, 101);
            }
        } else if (mbSuccessGetConfig && checkLocalTokenExisted()) {
            //已经获取到token；
            if (callback != null) {
                callback.onTokenSuccess(tag);
            }
        } else {
            mbGettingToken = true;
            Map<String, String> params = new HashMap<String, String>();
            // Both parameters are fixed: type "image" and noWater "1".
            params.put("type", "image");
            params.put("noWater", "1");

            VolleyHelpler.GetVolleyInstance().sendRequestGet(
                    "https://art-api.example/api/art/auth",
                    params, new VolleyCallback<TokenBean>(TokenBean.class) {
                        @Override
                        public void onSuccess(TokenBean data) {
                            mbGettingToken = false;
                            // On an invalid response nothing is stored and the caller hears 101.
                            if (checkTokenValide(data)) {
                                mbSuccessGetConfig = true;
                                // The callback fires only after every put call below, so it can
                                // read the new values.
                                SPUtils.put(MyApplication.getAppContext(),
                                        SPKey.KEY_TOKEN, data.token);
                                SPUtils.put(MyApplication.getAppContext(),
                                        SPKey.KEY_UPLOAD_URL, data.url);
                                SPUtils.put(MyApplication.getAppContext(),
                                        SPKey.KEY_IP, data.ip);
                                SPUtils.put(MyApplication.getAppContext(),
                                        SPKey.KEY_EXPIRES, data.expires);
                                SPUtils.put(MyApplication.getAppContext(),
                                        SPKey.KEY_REQUEST_HOST, data.req_host);
                                if (callback != null) {
                                    callback.onTokenSuccess(tag);
                                }
                            } else if (callback != null) {
                                callback.onTokenFailed(tag, 101);
                            }
                        }

                        @Override
                        public void onFailed(int erron, String errMsg) {
                            // The error code from the network layer goes to the caller unchanged.
                            mbGettingToken = false;
                            if (callback != null) {
                                callback.onTokenFailed(tag, erron);
                            }
                            Log.e("test", "获取授权失败:" + errMsg);
                        }
                    }
            );
        }
    }
}
