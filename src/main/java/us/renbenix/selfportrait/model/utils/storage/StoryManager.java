/*
 * Reads and writes named booleans and longs in the private "story" preferences file, through the
 * Context the caller passes. The singleton keeps no state of its own, so any Context of the app
 * reaches the same file.
 */
package us.renbenix.selfportrait.model.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and numbers the server's device answer sets (upload_open, active_*). A missing value
 * reads as false / 0.
 */
public class StoryManager {
    private static final String FILE_NAME = "story";
    private static StoryManager sInstance;

    public static synchronized StoryManager getStoryManager() {
        if (sInstance == null) {
            sInstance = new StoryManager();
        }
        return sInstance;
    }

    public boolean GetBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void SaveBoolean(Context context, String key, boolean value) {
        // apply() saves in the background, and a following GetBoolean already returns the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads a long, or 0 when the key is absent. If the key was stored under another type in this
     * file, getLong throws ClassCastException.
     */
    public long GetIntValue(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public void SaveIntValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
