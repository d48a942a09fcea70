/*
 * Starts push handling for the app. It hands the context and the type-to-class config to
 * PushFactory, then starts PushPgService, then asks GCMRegistrar for a stored registration id and
 * registers with APP_ID only when none is stored. Any exception on this path is logged and
 * swallowed, so the caller never sees a failure.
 */
package us.renbenix.pgpush;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import us.renbenix.common.log.L;
import us.renbenix.push.PushConfig;
import us.renbenix.push.PushFactory;
import us.renbenix.push.PushPgService;

public class PushInit {

    public static final String APP_ID="YOUR_GCM_SENDER_ID";
    final static String TAG = "newPush";

    public static void initPush(Context context, PushConfig config){
        try {
            // PushFactory must hold the context and config before anything calls getPushConfig or
            // getAppContext; otherwise PushCenter yields null and PushNotify returns false.
            PushFactory.initInApp(context, config);
            // lets the service look at pushes still waiting from an earlier run
            context.startService(new Intent(context, PushPgService.class));
            String cid = GCMRegistrar.getRegistrationId(context);
            // A null or empty id means no registration is stored yet; in that case the cid logged
            // below is still that empty value.
            if(cid==null || cid.equals("")){
                GCMRegistrar.register(context, APP_ID);
            }
            L.it(TAG,"cid: "+cid);
        } catch (Exception e) {
            L.et(TAG,"Fatal",e);
        }
        
    }
    
    
}
