package us.renbenix.bigdata;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.common.log.L;

/**
 * The app's analytics front. An event is a key (the reporting area), an event id and up to two
 * values; it goes to Umeng as that event id, with the single value as its label or the value
 * pair / map as its attributes. Umeng's own session is driven by PokerStatistics, so the
 * activity calls here are only logged.
 */
public class BDStatistics {
    private static final String TAG = "BDStatistics";

    public static void onEvent(Context context, String key, String eventId) {
        log(key, eventId, null);
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String key, String eventId, String value) {
        log(key, eventId, value);
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void onEvent(Context context, String key, String eventId, String name, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(name, value);
        log(key, eventId, name + "=" + value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEvent(Context context, String key, String eventId, HashMap<String, String> map) {
        log(key, eventId, String.valueOf(map));
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEventNoKey(Context context, String eventId, String value) {
        log(null, eventId, value);
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void onResume(Activity activity) {
        L.it(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        L.it(TAG, "pause " + activity.getClass().getSimpleName());
    }

    private static void log(String key, String eventId, String value) {
        L.it(TAG, key + "/" + eventId + (value != null ? ": " + value : ""));
    }
}
