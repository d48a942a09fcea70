package us.renbenix.selfportrait.model.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in one preferences file, kept as text (every caller stores and reads strings); putting
 * null removes the value.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        prefs(context).edit().putString(key, object == null ? null : object.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return prefs(context).getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
