package us.renbenix.selfportrait.model.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's device helpers on top of the ad module's (isZhCn, getIMEI, getMNC, getMCC come from
 * there).
 */
public class SystemUtils extends us.renbenix.admobvista.Utils.SystemUtils {

    /**
     * Downloads keep the last path segment of their URL (so an .apk stays an .apk) in the app's
     * download folder.
     */
    public static String GetDownSavePath(Context context, String url) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.length() == 0) {
            name = String.valueOf(url.hashCode());
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Class name of the activity on top of the running task, "" when none is known.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    public static String getSystemCameraPackageName(Context context) {
        return resolvePackage(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
    }

    public static String getSystemMessagePackageName(Context context) {
        return resolvePackage(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), "com.android.mms");
    }

    public static String getSystemCallPackageName(Context context) {
        return resolvePackage(context, new Intent(Intent.ACTION_DIAL), "com.android.dialer");
    }

    /**
     * Package that answers the intent by default; the AOSP package when nothing does.
     */
    private static String resolvePackage(Context context, Intent intent, String fallback) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null && info.activityInfo != null) {
            return info.activityInfo.packageName;
        }
        return fallback;
    }

    public static boolean hasNetWork(Context context) {
        return hasNet(context);
    }

    public static List<AppInfo> getLocalAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionCode = packageInfo.versionCode;
            if (packageInfo.applicationInfo != null) {
                appInfo.appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
            }
            list.add(appInfo);
        }
        return list;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static Boolean isInstallApp(Context context, String packageName) {
        return checkApkExist2(context, packageName);
    }

    public static int[] getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Request signature: the parameters sorted by name, joined as "k1=v1&k2=v2" with their plain
     * (not URL-encoded) values, the secret appended, MD5 in lower-case hex. A null value counts as
     * "".
     */
    public static String getSigByParamMap(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The url with the parameters appended as a UTF-8 URL-encoded query ("?" or, when the url
     * already has a query, "&").
     */
    public static String getUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator)
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            separator = '&';
        }
        return sb.toString();
    }
}
