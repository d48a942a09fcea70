package us.renbenix.advconfigdata.Statictis;

import us.renbenix.advconfigdata.Interface.AdvStaticsticInterface;

/**
 * Holds the statistics interface the app hands in at start, for the module's reports.
 */
public class AdvStaticsticManager {

    private static AdvStaticsticManager mInstance;
    private AdvStaticsticInterface mInterface;

    public static synchronized AdvStaticsticManager GetInstance() {
        if (mInstance == null) {
            mInstance = new AdvStaticsticManager();
        }
        return mInstance;
    }

    public void Init(AdvStaticsticInterface inf) {
        mInterface = inf;
    }

    public AdvStaticsticInterface GetStaticInterface() {
        return mInterface;
    }
}
