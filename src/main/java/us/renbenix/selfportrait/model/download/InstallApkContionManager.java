package us.renbenix.selfportrait.model.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import us.renbenix.selfportrait.model.utils.SystemUtils;

public class InstallApkContionManager {

    public static String EDIT_ACTIVITY_NAME = "us.renbenix.selfportrait.ui.activity.EditActivity";

    public static boolean isCanInstall(Context context) {
        String topactivity = SystemUtils.getTopActivity(context);
        String systemCamera = SystemUtils.getSystemCameraPackageName(context);
        String systemMessage = SystemUtils.getSystemMessagePackageName(context);
        String systemCall = SystemUtils.getSystemCallPackageName(context);
        return !topactivity.startsWith(systemCamera) &&
                !topactivity.startsWith(systemMessage) &&
                !topactivity.startsWith(systemCall) &&
                !topactivity.equals(EDIT_ACTIVITY_NAME);
    }

    public static void installApk(Context mContext, String savepath) {
        if (!TextUtils.isEmpty(savepath)) {
            File file = new File(savepath);
            if (savepath.endsWith(".apk")) {
                if (file.exists()) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(it);
                }
            }
        }
    }
}
