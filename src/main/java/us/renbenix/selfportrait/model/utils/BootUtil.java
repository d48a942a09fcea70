/*
 * Static helpers that start the app's screens with Intents, passing the photo path and type as
 * extras. The edit launcher shows a toast instead of starting anything when no path is given.
 * BootAppWall opens a wall activity by class name, and only after MobVistaManager reports
 * successful init.
 */
package us.renbenix.selfportrait.model.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.L;

import us.renbenix.admobvista.MobVistaManager;
import us.renbenix.selfportrait.ui.activity.EditActivity;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;
import us.renbenix.selfportrait.ui.activity.PokerResultActivity;
import us.renbenix.selfportrait.ui.activity.SettingActivity;
import us.renbenix.selfportrait.ui.fragment.EditFragment;

public class BootUtil {


    public static void bootHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivityNoFeeds.class);
        context.startActivity(intent);
    }

    public static void bootEditActivity(Context context, String path, String type) {
        // A null path shows a short toast and starts nothing; an empty string still launches the
        // editor.
        if (path == null) {
            Toast.makeText(context, "Please choose photo first", Toast.LENGTH_SHORT).show();
        } else {
            Intent editIntent = new Intent(context, EditActivity.class);
            editIntent.putExtra(EditFragment.KEY_PATH, path);
            // "photo_type" is the same extra key that bootResultActivity uses for its style
            // argument.
            editIntent.putExtra("photo_type", type);
            context.startActivity(editIntent);
        }
    }

    public static void bootResultActivity(Context context, String path, String style) {
        Intent intent = new Intent(context, PokerResultActivity.class);
        intent.putExtra(PokerResultActivity.FILE_PATH, path);
        intent.putExtra("photo_type", style);
        context.startActivity(intent);
    }

    /**
     * Returns false when init status is not INIT_SUC, when supportMobvista is false, or when
     * loading or starting the activity throws. It returns true only after startActivity returns.
     * The id is sent as a string extra.
     */
    public static Boolean BootAppWall(Context activity, String strSysWall, int id) {
        MobVistaManager mobVistaManager = MobVistaManager.getInstance();
        if (mobVistaManager.GetInitStatus() != MobVistaManager.INIT_SUC) {
            return false;
        }

        if (mobVistaManager.supportMobvista()) {
            try {
                // Looked up by name at run time, so a missing class surfaces as a caught
                // ClassNotFoundException that is logged rather than crashing.
                Class<?> wallClass = Class.forName("com.mobvista.msdk.shell.MVActivity");

                Intent intent = new Intent(activity, wallClass);
                intent.putExtra("unit_id", String.valueOf(id));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                L.e(e);
            }
        }

        return false;
    }

    public static void bootSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
