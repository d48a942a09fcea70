/*
 * Posts a system notification for a PushData item, using the context stored in PushFactory. The
 * title, text, id, icon and target intent all come from the PushData. The id keys both the
 * PendingIntent and the notification, so a later post with the same id replaces the earlier one.
 * The method returns false when no context is set or reading the data throws, and true once the
 * notification is posted.
 */
package us.renbenix.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

public class PushNotify {

    public static boolean showNotify(PushData dataBean, boolean isSingleTop) {
        Context context = PushFactory.getAppContext();
        if (context == null) {
            return false;
        }

        String title;
        String msg;
        int id;
        int icon;
        Intent intent;
        try {
            title = dataBean.getTitle();
            // Two line breaks are appended, so "Hello" becomes "Hello\n\n".
            msg = dataBean.getMsg() + "\n\n";
            id = dataBean.getNotifyId();
            icon = dataBean.getIcon();
            intent = dataBean.getIntent();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // CLEAR_TOP with SINGLE_TOP closes activities above an existing instance of the target and
        // delivers the intent to that instance instead of creating a new one.
        if (isSingleTop) {
            // set activity singleTop
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // The notification id serves as the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with that id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        /*-增大图标-*/
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        // On API 21 and later the same resource is also decoded as the large icon; a resource that
        // cannot be decoded as a bitmap gives null.
        if (Build.VERSION.SDK_INT >= 21) {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                    icon);
            builder.setLargeIcon(bm);
        }

        /*-Notification-*/
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // These assignments overwrite whatever flags and defaults the builder set, leaving
        // auto-cancel on tap and sound only.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        nm.notify(id, notification);
        return true;
    }

}
