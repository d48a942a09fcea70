/*
 * Holds static, process-wide state for the push code: the context and PushConfig set by initInApp,
 * and one listener for receive and registration callbacks. getAppContext and getPushConfig return
 * null until initInApp runs. Until then PushCenter drops every message and PushNotify shows
 * nothing.
 */
package us.renbenix.push;

import android.content.Context;

public class PushFactory {

    static Context appContext;

    static PushConfig mPushConfig;

    /**
     * Calling this again replaces both values; the context is kept in a static field exactly as
     * passed.
     */
    public static void initInApp(Context context, PushConfig config) {
        PushFactory.appContext = context;
        mPushConfig = config;
    }

    static Context getAppContext() {
        return appContext;
    }

    static PushConfig getPushConfig() {
        return mPushConfig;
    }

    /**
     * Only one listener is held: setting another replaces it, and null clears it.
     */
    public static void setReceiverListener(PushReceiverListener listener) {
        mListener = listener;
    }

    public static PushReceiverListener mListener;

    // ------------------------------------------------------------
    // ReceiverListener
    /**
     * 推送事件监听
     * 
     */
    public static abstract class PushReceiverListener {
        /**
         * 收到Push消息
         * 
         * @param pushId
         *            推送id
         * @param showNotify
         *            是否显示通知
         */
        public abstract void onReceiver(String pushId, String pushType,
                boolean showNotify);

        /**
         * 通知事件
         * 
         * @param pushId
         *            push id
         * @param pushType
         *            push type
         * @param type
         *            事件类型
         */
        public void onNotificationReceived(String pushId, String pushType,
                int type) {
        }

        /**
         * Subclasses must implement this and onReceiver; onNotificationReceived is optional
         * because its default body is empty.
         */
        public abstract void onGetCid(String pushType, String cid);
    }

}
