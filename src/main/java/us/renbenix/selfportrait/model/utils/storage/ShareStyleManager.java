/*
 * Records each shared style as a boolean true in the private "share_style" preferences file, with
 * the style string itself as the key. The file is reached through the application context, so
 * neither AddStyle nor QueryExist needs a Context from the caller. A style that was never added
 * reads as false.
 */
package us.renbenix.selfportrait.model.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import us.renbenix.selfportrait.model.application.MyApplication;

/**
 * Styles the user has shared (which unlocks type 2 styles); kept across runs.
 */
public class ShareStyleManager {
    private static final String FILE_NAME = "share_style";
    private static ShareStyleManager sInstance;

    public static synchronized ShareStyleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareStyleManager();
        }
        return sInstance;
    }

    public void AddStyle(String style) {
        // apply() writes to disk in the background, but a QueryExist that follows sees the new
        // value at once.
        prefs().edit().putBoolean(style, true).apply();
    }

    public boolean QueryExist(String style) {
        return prefs().getBoolean(style, false);
    }

    /**
     * The file is looked up on every call. Android caches the SharedPreferences object per file
     * name, so the file is not read again each time.
     */
    private SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
