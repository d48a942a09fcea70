/*
 * Lets the ad module report events through the host app. ReportBD takes a category with an action
 * plus an optional id, label or map. ReportBDNoKey leaves out the category. ReportU takes an event
 * id with an optional label, map or int time.
 */
package us.renbenix.advconfigdata.Interface;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics the ad module reports through the app (BD: the app's big-data events, U: umeng).
 */
public interface AdvStaticsticInterface {
    void ReportBD(String category, String action);

    void ReportBD(String category, String action, String label);

    void ReportBD(String category, String id, String action, String label);

    void ReportBD(String category, String action, HashMap<String, String> map);

    void ReportBDNoKey(String key);

    void ReportBDNoKey(String key, String value);

    void ReportBDNoKey(String key, String action, String label);

    void ReportBDNoKey(String key, HashMap<String, String> map);

    void ReportU(String event);

    void ReportU(String id, String label);

    void ReportU(String id, int time);

    void ReportU(String id, Map<String, String> map);

    void ReportU(String id, Map<String, String> map, int time);
}
