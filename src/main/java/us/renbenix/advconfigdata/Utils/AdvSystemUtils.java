package us.renbenix.advconfigdata.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Static lookups on the device, its locale and installed packages. Each method reads through the
 * given context.
 */
public class AdvSystemUtils {

    /**
     * The device id, "" when there is none.
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android, getDeviceId needs the phone-state permission and throws SecurityException
        // without it. A null id becomes "".
        String deviceId = tm.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isZh() {
        // Lowercasing with the English locale keeps the check independent of the default locale's
        // case rules.
        return "zh".equals(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH));
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Flags 0 only checks that the package exists. NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
