package us.renbenix.push;

import android.content.Intent;

/**
 * What PushNotify shows for a push: title, message, id, icon and the intent a tap opens.
 */
public interface PushData {

    String getTitle();

    String getMsg();

    int getNotifyId();

    int getIcon();

    Intent getIntent();
}
