/*
 * Times named requests: onRequestStart stores a start time in milliseconds, and onResponseSuccess
 * takes it out to compute the elapsed time.
 */
package us.renbenix.selfportrait.model.statistics;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class InterfacePerformance {

    public static Map<String, Long> durationMap = new HashMap<String, Long>();

    private static long costTime_upload = 0L;
    private static long costTime_making = 0L;

    public static void onRequestStart(String interfaceName) {
        // A second start for a name still pending keeps the first time.
        if(!durationMap.containsKey(interfaceName)){
            durationMap.put(interfaceName, System.currentTimeMillis());
        }
    }

    public static void onResponseSuccess(String interfaceName) {
        if (durationMap.containsKey(interfaceName)) {
            // Removing the entry lets the next start begin fresh; a start at 1000 and a success at
            // 1350 give 350. Names other than the two keys are timed and then dropped.
            long costTime = System.currentTimeMillis() - durationMap.remove(interfaceName);
            switch (interfaceName) {
                case StatisticsKey.UPLOAD_IMAGE:
                    costTime_upload = costTime;
                    break;
                case StatisticsKey.MAKEING_REQUEST:
                    costTime_making = costTime;
                    break;
            }
        }
    }
}
