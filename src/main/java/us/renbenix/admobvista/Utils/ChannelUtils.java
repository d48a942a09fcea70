package us.renbenix.admobvista.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The release channel is the UMENG_CHANNEL meta-data of the application.
 */
public class ChannelUtils {
    private static final String CHANNEL_GP = "GoogleMarket";

    public static boolean isGp(Context context) {
        return CHANNEL_GP.equals(getChannel(context));
    }

    /**
     * The channel, null when the application names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("UMENG_CHANNEL") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
