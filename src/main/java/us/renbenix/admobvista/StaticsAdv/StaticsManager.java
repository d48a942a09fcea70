/*
 * Lazily created single instance that forwards event reports to a listener injected through Init.
 */
package us.renbenix.admobvista.StaticsAdv;

/**
 * 统计mannager
 */
public class StaticsManager {
    private static StaticsManager mStaticManager=null;

    private AdvStaticsInterface mStaticsLisenter=null;

    public static StaticsManager GetInstance(){
        if(mStaticManager==null){
            mStaticManager = new StaticsManager();
        }
        return mStaticManager;
    }
    /**
     * A later call replaces the listener.
     */
    public void Init(AdvStaticsInterface staticlisenter){
        mStaticsLisenter = staticlisenter;
    }

    /**
     * 外部调用接口
     */
    public void Report(String id, String label) {
        // Reports sent before Init, or after Init(null), are dropped, not queued.
        if (mStaticsLisenter!=null) {
            mStaticsLisenter.Report(id, label);
        }
    }

}
