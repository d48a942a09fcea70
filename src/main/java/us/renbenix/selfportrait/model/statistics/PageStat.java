/*
 * Measures how long each activity stays in front and reports that time to BDStatistics as the
 * page-stay event.
 */
package us.renbenix.selfportrait.model.statistics;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.selfportrait.model.application.MyApplication;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class PageStat {
    private static Map<String, Long> durationMap = new HashMap<String, Long>();

    public static void onActivityStart(String Activityname) {
        // A repeated start before an end keeps the earlier time, and activities with the same
        // simple class name share one entry.
        if (!durationMap.keySet().contains(Activityname)) {
            durationMap.put(Activityname, System.currentTimeMillis());
        }
    }

    public static void onActivityEnd(String Activityname) {
        if (durationMap.keySet().contains(Activityname)) {
            // The key is the simple class name.
            long stayTime = System.currentTimeMillis() - durationMap.get(Activityname);
            durationMap.remove(Activityname);
            // A start at 5000 and an end at 8200 send "3200", the milliseconds as a string, with
            // the name as the label.
            BDStatistics.onEvent(MyApplication.getAppContext(), StatisticsKey.BD_KEY_AREA, StatisticsKey.POKER_PAGE_STATY, Activityname, String.valueOf(stayTime));
        }
    }
}
