/*
 * Collects string values for the private "push" preferences through one editor; nothing is stored
 * until commit is called.
 */
package us.renbenix.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreference {

    private static final String NAME = "push";

    private final SharedPreferences.Editor editor;

    public PushPreference(Context context) {
        // The editor is made once, so values put by several calls are written together.
        editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
