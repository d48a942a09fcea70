/*
 * Finds the app's cache directory on external storage and returns null when storage isn't mounted.
 * From API level 8 the platform call supplies the directory. Below that level the path is built by
 * hand under the storage root.
 */
package us.renbenix.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class PushUtils {


    private PushUtils() {
    }


    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        File file = null;

        if (hasSDCard()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                /*
                 * Android 8 及以上提供 getExternalCacheDir()
                 */

                file = context.getExternalCacheDir();
            } else {
                /*
                 * 由于 Android 8 以下并没有提供 getExternalCacheDir() 方法，
                 * 我们仍然需要手动创建相应的 sdcard 路径：
                 */

                String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
                File sdDir = Environment.getExternalStorageDirectory();
                if (sdDir != null) {
                    // The directory is only named here, not created, so a caller must create it
                    // before writing into it.
                    file = new File(sdDir.getAbsolutePath() + cacheDir);
                }
            }
        }

        return file;
    }


    private static boolean hasSDCard() {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false, so the
        // method returns null.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


}
