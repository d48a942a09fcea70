package us.renbenix.pgpush;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import us.renbenix.common.log.L;
import us.renbenix.push.PushConfig;
import us.renbenix.push.PushFactory;

public class PushInit {

    public static final String APP_ID="YOUR_GCM_SENDER_ID";
    final static String TAG = "newPush";

    /**
     * Registration is requested only when the stored id is null or empty. Any exception is logged
     * and swallowed, so push setup never throws to the caller.
     */
    public static void initPush(Context context, PushConfig config){
        try {
            PushFactory.initInApp(context, config);
            String cid = GCMRegistrar.getRegistrationId(context);
            if(cid==null || cid.equals("")){
                GCMRegistrar.register(context, APP_ID);
            }
            L.it(TAG,"cid: "+cid);
        } catch (Exception e) {
            L.et(TAG,"Fatal",e);
        }
        
    }
    
    
}
