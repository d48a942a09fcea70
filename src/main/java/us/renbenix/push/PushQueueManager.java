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
        // A single worker thread runs tasks one at a time in submission order, so push events
        // never overlap.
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

        // A null control is dropped without queuing, and the listener is then never called.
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
                    // This runs on the worker thread, and so does the listener. A null result
                    // skips the listener. Exceptions are printed and swallowed so later tasks
                    // still run.
                    PushResult pushResult = pushControl.onPushEvent();
                    if (mPushResultListener != null && pushResult != null) {
                        mPushResultListener.onResult(pushResult.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
