/*
 * Static helpers that read device and app state from Android system services and the default
 * locale: SIM operator codes and a mainland check, sensor and display orientation, connectivity,
 * installed packages and their versions, the current process name, CPU core count, free storage,
 * and format checks for email addresses and phone numbers. No mutable state is shared. getMCC,
 * getMNC and isMainLandUser all slice the string from getIMSI. hasEnoughMemory picks between
 * getSDAvailableSize and getSystemAvailableSize, which both reduce to StatFs block counts. Most
 * methods need a Context to reach a system service or the PackageManager.
 */
package us.renbenix.admobvista.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {

    /**
     * 方向采样 最低误判
     */
    public static final int ORIENTATION_HYSTERESIS = 20;

    /**
     * 获取运营商信息 IMSI
     */
    public static String getIMSI(Context context) {
        // Returns the SIM operator code from getSimOperator, trimmed. It returns an empty string
        // when the service or the value is null, so callers never see null.
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        if (telMgr == null)
            imsi = "";
        else {
            imsi = telMgr.getSimOperator();
            if (imsi == null)
                imsi = "";
            else
                imsi = imsi.trim();
        }
        return imsi;
    }

    /**
     * 获取运营商 MCC
     */
    public static String getMCC(Context context) {
        String imsi = getIMSI(context);
        String mcc = "";
        // The first three characters form the country code; a value shorter than three characters
        // gives an empty string.
        if (imsi != null && imsi.length() >= 3)
            mcc = imsi.substring(0, 3);
        return mcc;
    }

    /**
     * 获取运营商 MNC
     */
    public static String getMNC(Context context) {
        String imsi = getIMSI(context);
        String mnc = "";
        // Only characters 3 and 4 are taken, so an operator code of 46000 yields 00.
        if (imsi != null && imsi.length() >= 5)
            mnc = imsi.substring(3, 5);
        return mnc;
    }

    /**
     * 是否是中国的用户区
     */
    public static boolean isMainLandUser(Context context) {
        String imsi = getIMSI(context);
        String mcc = "";
        if (imsi != null && imsi.length() >= 3)
            mcc = imsi.substring(0, 3);
        // A three-digit country code alone decides the result: 460 gives true and any other digits
        // give false. An empty or non-numeric code falls through to the locale check below.
        if (!(mcc == null || mcc.length() != 3)) {
            char[] mccChars = mcc.toCharArray();
            boolean allDigits = true;
            for (char c : mccChars) {
                if (c < '0' || c > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                return mcc.equals("460");
            }
        }
        // Fallback when there is no usable code: true only when the default locale equals zh_CN
        // exactly.
        return Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE);
    }


    public static boolean isJp() {
        // Returns true on every call, without reading any device state.
        return true;
    }

    /**
     * Snaps a 0–359 sensor angle to 0/90/180/270, moving only when it is at least 65 degrees from
     * the last snapped value.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        // With no previous value, the reading snaps straight away.
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Take the shorter way round the circle.
            dist = Math.min(dist, 360 - dist);
            // The threshold is 45 + 20 = 65 degrees. With a history of 0, a reading of 60 keeps 0,
            // a reading of 70 snaps to 90, and a reading of 350 is only 10 away, so it keeps 0.
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        // Example: 315 with an unknown history gives (360 / 90 * 90) % 360 = 0, because the modulo
        // folds 360 back to 0.
        if (changeOrientation) {
            // Adding 45 before the integer division rounds to the nearest quarter.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // Maps the Surface rotation constants to degrees; any other value falls back to 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }


    public static boolean hasNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and its isAvailable reports true.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns null when no network is available. Otherwise it returns the network's extra info
        // string, or the literal wifi when the extra info is null.
        return networkInfo != null && networkInfo.isAvailable() ? (networkInfo.getExtraInfo() == null ? "wifi" : networkInfo.getExtraInfo()) : null;
    }

    public static String getLocationInfo() {
        String laguage = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Joins language and country with a hyphen, for example en-US; a locale with no country
        // gives en-.
        return laguage + '-' + country;
    }

    public static boolean isZh() {
        // Compares only the lowercased language with zh, so zh_TW and zh_CN both count.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH)
                .equals(Locale.CHINESE.toString().toLowerCase(Locale.ENGLISH));
    }

    public static boolean isZhCn() {
        Locale locale = Locale.getDefault();
        // Builds language_country, lowercases it and compares it with zh_cn, so zh_TW returns
        // false.
        return String.format("%s_%s", locale.getLanguage(), locale.getCountry())
                .toLowerCase(Locale.ENGLISH).equals(Locale.CHINA.toString().toLowerCase(Locale.ENGLISH));
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null device id becomes an empty string.
        String deviceId = tm.getDeviceId();
        if (deviceId == null)
            return "";
        else
            return deviceId;
    }

    public static String getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException is printed and the method then returns an empty string.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "";
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // String.valueOf on a null versionName gives the text null, not an empty string.
        return packageInfo != null ? String.valueOf(packageInfo.versionName) : "";
    }

    public static boolean checkApkExist(Context context, String packageName) {
        boolean result = false;
        if (packageName == null || "".equals(packageName))
            return false;

        // Requires a launch intent, so a package that is installed but has no launcher activity
        // returns false here; checkApkExist2 skips this step.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) == null)
            return false;

        try {
            // Reaching the next line means the lookup succeeded; a NameNotFoundException means it
            // did not.
            context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    public static boolean checkApkExist2(Context context,
                                         String packageName) {
        boolean result = false;
        if (packageName == null || "".equals(packageName))
            return false;

        // Same lookup as checkApkExist, without the launch-intent requirement.
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }


    /**
     * 检查最小版本号以上安装包是否安装
     */
    public static boolean checkMinVerisonApkExist(Context context,String packageName, int vercode)
    {
        if (null != packageName && !"".equals(packageName)) {
            try {
                PackageInfo p = context.getPackageManager().getPackageInfo(packageName, 0);
                // An equal version is accepted: installed 5 with vercode 5 returns true, while
                // validateInstall returns false for the same pair.
                if (null != p && p.versionCode>=vercode)
                    return true;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return false;
    }

    /**
     * 检查包名和版本号是否匹配
     */
    public static boolean validateInstall(Context context,String packageName,int vercode)
    {
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo(packageName, 0);
            // Strictly greater: the installed versionCode must exceed vercode.
            if (null != p && p.versionCode>vercode)
                return true;
            else
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            // Matches the running process list against this process's id and returns null when no
            // entry matches.
            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return null;

    }

    public static int getCpuCoresNum() {
        //Local class to list only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        }

        // Counts entries of the cpu directory whose whole name is cpu followed by exactly one
        // digit. If listFiles returns null, the length access throws, and the catch reports 1
        // core.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            //Default to return 1 core
            return 1;
        }
    }

    /**
     * 得到路径中文件系统的剩余空间大小
     */
    private static long getAvailableSize(String filePath) {
        StatFs fileStats = new StatFs(filePath);
        fileStats.restat(filePath);
        @SuppressWarnings("deprecation")
        int availableBlocks = fileStats.getAvailableBlocks();
        // Example: 1,000,000 free blocks of 4096 bytes is 4,096,000,000 bytes, beyond the int
        // maximum of 2,147,483,647, which is why the product is computed in long.
        @SuppressWarnings("deprecation")
        int fileBlockSize = fileStats.getBlockSize();
        // The cast to long must happen before the multiply.
        return (long) availableBlocks * fileBlockSize;
    }

    /**
     * 得到SD卡剩余空间大小
     *
     * @return 返回SD卡剩余空间，未挂载时为0
     */
    public static long getSDAvailableSize() {
        long size = 0;
        // Returns 0 unless external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            size = getAvailableSize(filePath);
        }
        return size;
    }

    /**
     * 得到系统存放程序的目录剩余空间
     *
     * @return 返回剩余空间，byte
     */
    public static long getSystemAvailableSize() {
        // Measures the filesystem that holds /data.
        return getAvailableSize("/data");
    }

    /**
     * 判断SD卡 (SD卡如果可以使用则使用此SD卡，否则用系统空间)
     * 是否有足够的空间保存要下载的文件
     *
     * @return true：有的，可以正常下载 false：容量不足
     */
    public static boolean hasEnoughMemory(long needSize) {
        // Checks only one volume: external storage when it is mounted, otherwise /data. The
        // comparison is <=, so free space equal to needSize counts as not enough: needing 100
        // bytes with exactly 100 free returns false.
        boolean result = true;
        // 首先判断SD卡有无
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (getSDAvailableSize() <= needSize) {
                result = false;
            }
        } else {
            if (getSystemAvailableSize() <= needSize) {
                result = false;
            }

        }
        return result;
    }

    /**
     * 检查邮箱
     */
    public static boolean checkEmailFormat(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        Pattern p = Pattern.compile("^[0-9a-z_-][_.0-9a-z-]{0,31}@([0-9a-z][0-9a-z-]{0,30}\\.){1,4}[a-z]{2,4}$",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * 检查手机号码
     */
    public static boolean checkPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // Exactly eleven digits with a leading 1, for example 13800000000; any other character or
        // length fails.
        String check = "^1[0-9]{10}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static void addShortcutToDesktop(Context context, int shortCutName, int shortCutIcon, Class mainActivity) {
        // Broadcast asking a launcher to install a shortcut; the duplicate extra is set to false.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(shortCutName));
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, shortCutIcon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // Logs the title and the shortcut intent URI before the launch intent is attached.
        L.e(String.format("title:%s, intent:%s", context.getString(shortCutName), shortcut.toUri(0)));
        // The shortcut opens mainActivity with MAIN and LAUNCHER, as a home screen icon does.
        Intent intent = new Intent(context, mainActivity)
                .setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }

    /**
     * 获取指定目录的可用空间。
     *
     * @param path 指定的目录。
     * @return 可用空间大小。
     */
    public static long getDirAvailable(String path) {
        StatFs sf = new StatFs(path);
        // API 18 added the long getters. Below that level, casting to long before multiplying
        // keeps large volumes from overflowing int.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            return sf.getBlockSizeLong() * sf.getAvailableBlocksLong();
        } else {
            return (long) sf.getBlockSize() * sf.getAvailableBlocks();
        }

    }
}
