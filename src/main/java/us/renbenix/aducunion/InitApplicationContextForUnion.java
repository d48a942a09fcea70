/*
 * Stores the Application given to init in a static field and starts the ads SDK with it and the
 * shared app key.
 */
package us.renbenix.aducunion;

import android.app.Application;

import com.ucweb.union.ads.UnionAdsSdk;

/**
 * 初始化UC
 */
public class InitApplicationContextForUnion {

    private static Application mAppliactionContext;

    public static void init(Application applicationContext){
        // The field must be set first, because the next line reads it back through getApplication.
        mAppliactionContext = applicationContext;
        UnionAdsSdk.start(InitApplicationContextForUnion.getApplication(), UcUnionManager.AppKey);
    }

    public static Application getApplication(){
        return mAppliactionContext;
    }
}
