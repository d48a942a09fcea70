package us.renbenix.common.log;

import android.util.Log;

/**
 * Tagged logging used by the push and GCM code.
 */
public class L {

    public static void it(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void et(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
