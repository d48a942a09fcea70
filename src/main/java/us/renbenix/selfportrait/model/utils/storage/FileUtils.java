/*
 * Writes the bitmap as a full-quality JPEG into the album folder and returns the file's absolute
 * path, or "" when the file cannot be opened or written.
 */
package us.renbenix.selfportrait.model.utils.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures as JPEG into the album folder (Pictures/SelfPortrait on external storage, the
 * app's files folder without it).
 */
public class FileUtils {
    private static final String ALBUM_FOLDER = "SelfPortrait";

    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File dir;
        // The check runs on every call, so the folder choice follows whether storage is mounted at
        // that moment.
        if (SDCardUtils.hasSDCard()) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_FOLDER);
        } else {
            dir = new File(context.getFilesDir(), ALBUM_FOLDER);
        }
        // The name is used as given, so an existing file of that name is overwritten and the
        // caller picks the extension.
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
