/*
 * Runs push-handling work off the caller's thread through one single-thread executor, so pushes
 * submitted through dealPushMassage run one at a time in submission order. Each submission wraps
 * its PushControl and listener in a PushTask. The task calls onPushEvent and, when both the
 * listener and the result are non-null, passes the result's int value to the listener.
 */
package us.renbenix.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息队列处理
 */
public class PushQueueManager {

    private static final String TAG = "newPush";

    private ExecutorService mThreadPoolExecutor;

    PushQueueManager() {
        mThreadPoolExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 消息结果监听Listener
     */
    public interface PushResultListener {

        void onResult(int result);
    }

    /**
     * 消息处理逻辑
     */
    void dealPushMassage(PushControl pushControl, PushResultListener pushResultListener) {

        // A null control is dropped without queuing a task, so the listener is never called for
        // it.
        if (pushControl == null) return;

        mThreadPoolExecutor.execute(new PushTask(pushControl, pushResultListener));
    }


    private class PushTask implements Runnable {

        private PushControl pushControl;

        private PushResultListener mPushResultListener;

        PushTask(PushControl control, PushResultListener pushResultListener) {
            pushControl = control;
            mPushResultListener = pushResultListener;
        }

        @Override
        public void run() {
            if (pushControl != null) {
                try {
                    // This runs on the worker thread, and so does the listener.
                    PushResult pushResult = pushControl.onPushEvent();
                    if (mPushResultListener != null && pushResult != null) {
                        mPushResultListener.onResult(pushResult.getValue());
                    }
                } catch (Exception e) {
                    // An exception from onPushEvent or from the listener is printed here instead
                    // of escaping run(), and the executor moves on to later tasks.
                    e.printStackTrace();
                }
            }
        }
    }


}
