/*
 * Static holder of the Application, read by MobVistaManager; init must run first, or
 * getApplication returns null.
 */
package us.renbenix.admobvista;

import android.app.Application;

public class InitApplicationContextForModule {
    private static Application mAppliactionContext;

    public static void init(Application applictaionContext) {
        mAppliactionContext = applictaionContext;
    }

    public static Application getApplication() {
        return mAppliactionContext;
    }
}
