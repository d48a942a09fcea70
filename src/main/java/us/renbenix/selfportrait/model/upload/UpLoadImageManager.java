/*
 * Runs uploads keyed by URL on a three-thread pool. StartUpLoadImage records the task and callback
 * in two maps and submits the task. The task answers through MyHandler messages, and the handler
 * looks up the callback by the message's URL, invokes it, and removes both entries. After that,
 * the same URL can be started again. StopUpLoadImage and the handler's result paths remove entries
 * the same way.
 */
package us.renbenix.selfportrait.model.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.databean.UploadImageBean;

public class UpLoadImageManager {
    public static final int MSG_DOWN_SUCCESS = 1001;
    public static final int MSG_DOWN_FAILED = 1002;
    public static final String KEY_URL = "key_url";
    public static final String KEY_DATA = "key_data";

    private Context mContext;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the manager, and callbacks run on that thread.
     */
    private Handler mHandler = new MyHandler();

    private static UpLoadImageManager mInstance;
    ExecutorService mThreadPool;
    public Map<String, UpLoadCallable> mMapCallbale;
    public Map<String, UpLoadCallback> mMapCallback;

    /**
     * Lazily builds one shared instance on first call, using the application context.
     */
    public static UpLoadImageManager GetInstance() {
        if (mInstance == null) {
            mInstance = new UpLoadImageManager(MyApplication.getAppContext());
        }
        return mInstance;
    }

    public UpLoadImageManager(Context context) {
        mContext = context;
        // Three worker threads, so at most three uploads run at once and further submissions wait
        // in the queue.
        mThreadPool = Executors.newFixedThreadPool(3);
        mMapCallbale = new HashMap<>();
        mMapCallback = new HashMap<>();
    }

    public void StartUpLoadImage(Context context, String url,
                                 UpLoadCallback callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || mMapCallbale.containsKey(url)) {
            return;
        }

        // Exit nulls the pool, so a fresh one is created here and the manager stays usable
        // afterwards.
        if (mThreadPool == null) {
            mThreadPool = Executors.newFixedThreadPool(3);
        }
        UpLoadCallable upLoadCallable = new UpLoadCallable(context, mHandler, url);
        // Registered before submit, so the entries exist before the task can post a result.
        AddKey(url, callback, upLoadCallable);
        mThreadPool.submit(upLoadCallable);
    }

    /**
     * Sets the task's stop flag and drops both entries at once. A later failure message for this
     * URL finds no callback, so the caller that stopped it is not notified.
     */
    public void StopUpLoadImage(String url) {
        if (TextUtils.isEmpty(url) || !mMapCallbale.containsKey(url)) {
            return;
        }

        UpLoadCallable callable = mMapCallbale.get(url);
        if (callable != null) {
            callable.StopDown();
        }

        Remove(url);
    }

    /**
     * shutdown lets queued and running tasks finish but accepts no new ones.
     */
    public void Exit() {
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
    }

    @SuppressWarnings({"unchecked", "ResourceType"})
    private void UpLoadFailed(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        UpLoadCallback upLoadCallback = mMapCallback.get(url);
        if (upLoadCallback != null) {
            upLoadCallback.onUpLoadFailed(url);
        }

        Remove(url);
    }

    /**
     * Guarded by the callback map, so an existing entry for a URL is never overwritten.
     */
    private void AddKey(String url, UpLoadCallback callback, UpLoadCallable callable) {
        if (!mMapCallback.containsKey(url)) {
            mMapCallbale.put(url, callable);
            mMapCallback.put(url, callback);
        }
    }

    private void Remove(String url) {
        mMapCallbale.remove(url);
        mMapCallback.remove(url);
    }

    @SuppressWarnings({"unchecked", "ResourceType"})
    private void UpLoadSuccess(String url, UploadImageBean uploadImageBean) {
        // A success message without a bean returns here and leaves the URL's entries registered.
        if (TextUtils.isEmpty(url) || uploadImageBean == null) {
            return;
        }

        UpLoadCallback upLoadCallback = mMapCallback.get(url);
        if (upLoadCallback != null) {
            upLoadCallback.onUpLoadSuccess(url, uploadImageBean);
        }

        Remove(url);
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DOWN_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString(KEY_URL);
                        // Read as a Parcelable, so this is null when the message carries nothing
                        // under KEY_DATA.
                        UploadImageBean uploadImageBean = bundle.getParcelable(KEY_DATA);
                        UpLoadSuccess(url, uploadImageBean);
                    }
                    break;
                case MSG_DOWN_FAILED:
                    bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString(KEY_URL);
                        UpLoadFailed(url);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
