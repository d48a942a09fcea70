/*
 * Single method receiving each event id with its label.
 */
package us.renbenix.admobvista.StaticsAdv;

/**
 * 统计接口,由使用使用者进行注入
 */
public interface AdvStaticsInterface {
    public void Report(String eventid, String eventlabel);
}
