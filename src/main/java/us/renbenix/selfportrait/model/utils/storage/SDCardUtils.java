/*
 * True only while external storage is mounted for reading and writing.
 */
package us.renbenix.selfportrait.model.utils.storage;

import android.os.Environment;

public class SDCardUtils {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
