/*
 * Fetches a URL into a cache file whose name is the URL's MD5 hex under AdvUtils' cache folder.
 * download runs the transfer on AdvTask's shared pool. A static set of in-progress paths, shared
 * by every instance, keeps one path from being fetched twice at once. An optional listener gets
 * the outcome through a handler on the main looper.
 */
package us.renbenix.advconfigdata.DownLoadImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import us.renbenix.advconfigdata.DispatcherData.AdvTask;
import us.renbenix.advconfigdata.Utils.AdvLog;
import us.renbenix.advconfigdata.Utils.AdvUtils;

/**
 * Downloads advert files into the module's cache folder, one file per URL.
 */
public class AdvImageDownloader {

    public interface DownloadListener {
        // on the main thread; path is null when the download failed
        void onDownloaded(String url, String path);
    }

    /**
     * Guarded by synchronizing on the set itself. A path is added before its task starts and
     * removed after the task ends, on success or failure, so a later call can try again.
     */
    private static final Set<String> sLoading = new HashSet<>();
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AdvImageDownloader(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Downloads url to path in the background (through a temporary file, so path only exists once
     * complete). A download already running for the same path is not started twice.
     */
    public void download(final String url, final String path, final DownloadListener listener) {
        synchronized (sLoading) {
            // add returns false when the path is already being fetched. The call then returns at
            // once, and its listener is never called.
            if (!sLoading.add(path)) {
                return;
            }
        }
        new AdvTask() {
            @Override
            protected void doInBackground() {
                boolean ok = false;
                // The bytes go to path plus ".tmp" first, so a reader that checks whether path
                // exists never sees a half-written file.
                File tmp = new File(path + ".tmp");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Only a 200 response is saved. Any other status leaves ok false, and the
                    // listener then receives a null path.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(tmp);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                        // ok becomes true only when the rename succeeds. A failed rename counts as
                        // a failed download.
                        ok = tmp.renameTo(new File(path));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    AdvLog.Log("AdvImageDownloader", "download failed: " + url + " " + e);
                }
                // Deletes a leftover temporary file after a failure. After a successful rename the
                // temporary file no longer exists, so this does nothing.
                tmp.delete();
                synchronized (sLoading) {
                    sLoading.remove(path);
                }
                if (listener != null) {
                    final String result = ok ? path : null;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloaded(url, result);
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * The cache file of a URL: the MD5 of the URL in the module's cache folder.
     */
    public String getDownloadedImageCachePath(Context context, String url) {
        // The folder string already ends with a separator, so every URL maps to the folder plus 32
        // hex characters.
        return AdvUtils.getAdvDataCacheDir(context) + md5(url);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so a byte of -1 prints as
                // "ff" instead of a negative number.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // The checked exceptions from the digest and the encoding are rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
