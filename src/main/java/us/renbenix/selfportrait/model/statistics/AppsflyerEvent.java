/*
 * Sends three purchase-related events to AppsFlyer through AppsFlyerLib.trackEvent, using the
 * application context. Each method builds a new one-entry map whose only key is "productId",
 * holding the filter id as given.
 */
package us.renbenix.selfportrait.model.statistics;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

import us.renbenix.selfportrait.model.application.MyApplication;

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
public class AppsflyerEvent {

    // These are the event names sent to AppsFlyer.
    public static final String FILETER_UNLOCK = "unlock";
    // Constant names differ from the strings sent; for example, FILETER_PAY_FINISH sends "payed".
    public static final String FILETER_PAY = "pay";
    public static final String FILETER_PAY_FINISH = "payed";

    // A null filterId is put into the map as is, since HashMap accepts null values.
    public static void eventFilterUnlock(String filterId) {
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("productId", filterId);
        AppsFlyerLib.getInstance().trackEvent(MyApplication.getAppContext(), FILETER_UNLOCK, eventValue);
    }

    /**统计支付*/
    public static void eventFilterPay(String filterId) {
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("productId", filterId);
        AppsFlyerLib.getInstance().trackEvent(MyApplication.getAppContext(), FILETER_PAY, eventValue);
    }

    /**统计支付成功*/
    public static void eventFilterPayFinished(String filterId) {
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("productId", filterId);
        AppsFlyerLib.getInstance().trackEvent(MyApplication.getAppContext(), FILETER_PAY_FINISH, eventValue);
    }


}
