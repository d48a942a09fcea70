package us.renbenix.admobvista.StaticsAdv;

/**
 * 统计接口,由使用使用者进行注入
 */
public interface AdvStaticsInterface {
    /**
     * Receives both arguments unchanged from StaticsManager.Report, where the second is called
     * counts.
     */
    public void Report(String eventid, String eventlabel);
}
