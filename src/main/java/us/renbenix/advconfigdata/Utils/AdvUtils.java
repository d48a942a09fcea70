package us.renbenix.advconfigdata.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdvUtils {

    private static final int TIMEOUT = 15000;

    /**
     * HTTP GET; returns the body, throws on a failed connection or a status other than 2xx.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The module's cache folder, ending with a separator (callers append file names to it).
     */
    public static String getAdvDataCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "advdata");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
