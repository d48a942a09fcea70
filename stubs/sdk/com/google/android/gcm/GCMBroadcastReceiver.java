// Stand-in for the GCM client library's receiver (com.google.android.gcm.GCMBroadcastReceiver): hands
// each GCM broadcast it gets (registration reply or message) to <app package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
