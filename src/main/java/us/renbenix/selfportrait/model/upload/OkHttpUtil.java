/*
 * Static shortcuts to the RequestManager singleton. Every call shares one OkHttpClient, so
 * setConnectTimeout changes the timeout for all later requests. cancel matches requests by the
 * bare url they were tagged with, not the url with query params.
 */
package us.renbenix.selfportrait.model.upload;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpUtil {

    private static final RequestManager M_REQUEST_MANAGER = RequestManager.getInstance();

    public static void getAsync(RequestParams requestParams,BaseCallback baseCallback) {
        M_REQUEST_MANAGER.getAsync(requestParams,baseCallback);
    }

    public static void postAsync(RequestParams requestParams,BaseCallback baseCallback) {
        M_REQUEST_MANAGER.postAsync(requestParams,baseCallback);
    }

    /**
     * The sync variants block the calling thread until the response is handled, so Android does
     * not allow them on the main thread.
     */
    public static void getSync(RequestParams requestParams,BaseCallback baseCallback) {
        M_REQUEST_MANAGER.getSync(requestParams, baseCallback);
    }
    public static void postSync(RequestParams requestParams,BaseCallback baseCallback) {
        M_REQUEST_MANAGER.postSync(requestParams, baseCallback);
    }

    public static void setConnectTimeout(long timemillis) {
        M_REQUEST_MANAGER.setConnectTimeout(timemillis);
    }

    public static void cancel(String originUrl) {
        M_REQUEST_MANAGER.cancel(originUrl);
    }

    public static OkHttpClient getOkHttpClient() {
        return M_REQUEST_MANAGER.getOkHttpClient();
    }

}
