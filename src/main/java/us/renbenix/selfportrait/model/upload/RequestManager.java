/*
 * Runs HTTP calls for RequestParams through one shared OkHttpClient. Each of the four request
 * methods checks its arguments, sets the callback's sync mode and builds a Request with
 * getRequest. It then either enqueues the request, with DelegateToUICallback forwarding OkHttp's
 * answer from OkHttp's worker thread, or executes it on the calling thread and feeds the callback
 * directly. The callback's sync mode decides where onSuccess, onError and onProgress finally run.
 */
package us.renbenix.selfportrait.model.upload;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestManager {

    // 获取okhttpclient
    private OkHttpClient mOkHttpClient;
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile RequestManager mRequestManager;

    // 私有构造函数 单例
    private RequestManager() {
        mOkHttpClient = new OkHttpClient();
        // Default connect timeout of 8000 ms, which setConnectTimeout can later change for every
        // request.
        setConnectTimeout(8000);
    }
    public static RequestManager getInstance() {
        if(mRequestManager == null) {
            synchronized (RequestManager.class) {
               if (mRequestManager == null) {
                   mRequestManager = new RequestManager();
               }
            }

        }
        return mRequestManager;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }


    public void setConnectTimeout(long timemillis) {
        mOkHttpClient.setConnectTimeout(timemillis, TimeUnit.MILLISECONDS);
    }

    public void cancel(String originUrl) {
        // Matches the tag set in getRequest, which is the bare url, so all pending or running
        // calls for that url are cancelled.
        mOkHttpClient.cancel(originUrl);
    }

    public void getAsync(RequestParams requestParams, BaseCallback baseCallback) {
        if (requestParams == null) {
            throw new IllegalArgumentException("params must not be null");
        }
        if (baseCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // Must come before enqueue: it creates the main-looper handler, so results and upload
        // progress are posted to the UI thread.
        baseCallback.setSync(false);
        mOkHttpClient.newCall(getRequest(Method.GET,requestParams, baseCallback))
                .enqueue(new DelegateToUICallback(requestParams,baseCallback));
    }

    public void postAsync(RequestParams requestParams, BaseCallback baseCallback) {
        if (requestParams == null) {
            throw new IllegalArgumentException("params must not be null");
        }
        if (baseCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        baseCallback.setSync(false);
        mOkHttpClient.newCall(getRequest(Method.POST,requestParams, baseCallback))
                .enqueue(new DelegateToUICallback(requestParams,baseCallback));
    }

    public void getSync(RequestParams requestParams, BaseCallback baseCallback) {
        if (requestParams == null) {
            throw new IllegalArgumentException("params must not be null");
        }
        if (baseCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // Sync mode handles every callback on this thread, so onSuccess or onError has run before
        // this method returns.
        baseCallback.setSync(true);
        try {
            // The try also covers onResponse, so an IOException while reading an error body is
            // reported through onFailure with a null request and code 1003.
            Response response = mOkHttpClient
                    .newCall(getRequest(Method.GET,requestParams,baseCallback)).execute();
            baseCallback.onResponse(response, requestParams);
        } catch (IOException e) {
            baseCallback.onFailure(null, requestParams, e);
        }
    }
    /**
     * Same flow as getSync; a file upload's progress reports also run on this thread.
     */
    public void postSync(RequestParams requestParams, BaseCallback baseCallback) {
        if (requestParams == null) {
            throw new IllegalArgumentException("params must not be null");
        }
        if (baseCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        baseCallback.setSync(true);
        try {
            Response response = mOkHttpClient
                    .newCall(getRequest(Method.POST,requestParams,baseCallback)).execute();
            baseCallback.onResponse(response, requestParams);
        } catch (IOException e) {
            baseCallback.onFailure(null, requestParams, e);
        }
    }

    /**
     * GET, DELETE and HEAD carry string params in the query. POST, PUT and PATCH use the bare url
     * with a body. With no body, POST sends an empty one; PUT and PATCH keep the builder's GET.
     */
    protected Request getRequest(Method method,RequestParams requestParams,BaseCallback baseCallback) {
        Request.Builder builder = new Request.Builder();
        switch (method) {
            case GET:
                builder.get().url(requestParams.getJointUrl());
                break;
            case DELETE:
                builder.delete().url(requestParams.getJointUrl());
                break;
            case HEAD:
                builder.head().url(requestParams.getJointUrl());
                break;
            case POST:
                builder.url(requestParams.getUrl());
                RequestBody bodyPost = requestParams.getRequestBody(baseCallback);
                if (bodyPost != null) {
                    builder.post(bodyPost);
                } else {
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                break;
            case PUT:
                builder.url(requestParams.getUrl());
                RequestBody bodyPut = requestParams.getRequestBody(baseCallback);
                if (bodyPut != null) {
                    builder.put(bodyPut);
                }
                break;
            case PATCH:
                builder.url(requestParams.getUrl());
                RequestBody bodyPatch = requestParams.getRequestBody(baseCallback);
                if (bodyPatch != null) {
                    builder.patch(bodyPatch);
                }
                break;
        }
        // Tagging with the url without query params lets cancel find GET requests whatever their
        // params.
        builder.tag(requestParams.getUrl());
        Headers headers = requestParams.getHeaders();
        if (headers != null) {
            // Replaces every header set on the builder so far. A null from getHeaders leaves the
            // request without custom headers.
            builder.headers(headers);
        }
        return builder.build();
    }

    public enum Method {
        GET, POST, PUT, DELETE, HEAD, PATCH
    }

    /**
     * Adapts OkHttp's Callback to BaseCallback. It runs on OkHttp's worker thread, and the switch
     * to the main thread happens inside BaseCallback.sendMessage. The call sites pass no extra
     * args, so processSuccessResponse receives an empty array.
     */
    private static class DelegateToUICallback implements Callback {

        private RequestParams mOriginRequestParams;
        private BaseCallback mBaseCallback;
        private Object[] mArgs;

        public DelegateToUICallback(RequestParams originRequestParams,BaseCallback callback,Object ... args) {
            mOriginRequestParams = originRequestParams;
            mBaseCallback = callback;
            mArgs = args;
        }
        @Override
        public void onFailure(Request request, IOException e) {
            mBaseCallback.onFailure(request,mOriginRequestParams,e);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            mBaseCallback.onResponse(response,mOriginRequestParams,mArgs);
        }
    }
}
