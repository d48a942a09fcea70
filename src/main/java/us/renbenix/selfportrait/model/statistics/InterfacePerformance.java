package us.renbenix.selfportrait.model.statistics;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class InterfacePerformance {

    public static Map<String, Long> durationMap = new HashMap<String, Long>();

    private static long costTime_upload = 0L;
    private static long costTime_making = 0L;

    public static void onRequestStart(String interfaceName) {
        // Only the first start is kept. A repeated start before success does not reset the clock.
        if(!durationMap.containsKey(interfaceName)){
            durationMap.put(interfaceName, System.currentTimeMillis());
        }
    }

    public static void onResponseSuccess(String interfaceName) {
        if (durationMap.containsKey(interfaceName)) {
            // The entry is removed, so the next request is timed from its own start. Names other
            // than the two keys are timed but discarded.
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
