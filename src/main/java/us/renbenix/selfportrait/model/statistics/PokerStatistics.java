/*
 * Gathers the app's statistics calls behind static methods. onResume and onPause feed
 * MobclickAgent, BDStatistics and PageStat, so each Activity must call both for its page stay time
 * to be reported. Ad show and click events join the ad id and cover URL into one label, and
 * request timing is passed on to InterfacePerformance. BDStatistic builds a key=value string and
 * URL-encodes it before sending.
 */
package us.renbenix.selfportrait.model.statistics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.selfportrait.model.application.MyApplication;

@SuppressWarnings({"SpellCheckingInspection", "unused", "WeakerAccess"})
public class PokerStatistics {
    /**
     * 广告广告位 ID
     */
    public final static String ADV_STATISTIC_VALUE_UNLOCK = "incent";

    /**
     * 广告参数
     */
    private final static String APP_NAME = "app_name";
    private final static String AD_ID = "ad_id";
    private final static String POSITION = "position";
    private final static String GRAY_SCHEME = "gray_scheme";

    /**
     * 广告请求的两个事件类型
     */
    public static final String BD_EVENT_CLICK = "app_adv_click";
    public static final String BD_EVENT_DISPLAY = "app_adv_display";

    /**
     * 恢复统计
     */
    public static void onResume(Activity context) {
        // A null Activity is skipped entirely, so no start time is stored and a later onPause
        // reports nothing.
        if (null != context) {
            MobclickAgent.onResume(context);
            // 统计企业时长
            BDStatistics.onResume(context);
            // 统计页面停留时长
            String className = context.getClass().getSimpleName();
            PageStat.onActivityStart(className);
        }
    }

    /**
     * 暂停统计
     *
     */
    public static void onPause(Activity context) {
        if (null != context) {
            MobclickAgent.onPause(context);
            // 统计企业时长
            BDStatistics.onPause(context);
            // 统计页面停留时长
            String className = context.getClass().getSimpleName();
            // Pairs with the start stored in onResume under the same simple class name; without
            // that start, onActivityEnd finds no entry.
            PageStat.onActivityEnd(className);
        }
    }

    /**
     * 广告曝光
     *
     *
     * @param eventId   字段ID
     * @param advId     广告ID
     * @param coverUrl  广告图片URL
     */
    public static void onEvent_advShow(Context context, String eventId, String advId, String coverUrl) {
        if (null != context) {
            // With advId "a1" and coverUrl "c.jpg" the label is "a1+c.jpg"; a null part becomes
            // "null", and nothing is encoded.
            String param = advId + "+" + coverUrl;
            BDStatistics.onEvent(context, StatisticsKey.BD_KEY_AREA, eventId, param);
        }
    }

    /**
     * 广告点击
     *
     * @param context  context
     * @param eventId  eventId
     * @param advId    advId
     * @param coverUrl coverUrl
     */
    public static void onEvent_advClick(Context context, String eventId, String advId, String coverUrl) {
        if (null != context) {
            // Same body as onEvent_advShow; only the eventId the caller passes tells show and
            // click apart.
            String param = advId + "+" + coverUrl;
            BDStatistics.onEvent(context, StatisticsKey.BD_KEY_AREA, eventId, param);
        }
    }

    /**
     * 接口请求开始记录
     *
     * @param interfaceName interfaceName
     */
    public static void onRequestStart(String interfaceName) {
        InterfacePerformance.onRequestStart(interfaceName);
    }

    /**
     * 请求数据返回
     *
     * @param interfaceName interfaceName
     */
    public static void onResponseSuccess(String interfaceName) {
        InterfacePerformance.onResponseSuccess(interfaceName);
    }


    /**
     * 正常统计
     * @param eventName eventName
     * @param advId advId
     * @param guid guid
     */
    public static void BDStatistic(String eventName, String advId, String guid) {

        // With advId "7" and guid "g" this is
        // "app_name=selfportrait,ad_id=7,position=g,gray_scheme=default", and encoding turns it
        // into "app_name%3Dselfportrait%2Cad_id%3D7%2Cposition%3Dg%2Cgray_scheme%3Ddefault".
        String valueString = APP_NAME+ "=" + "selfportrait"
                +","+ AD_ID + "=" + advId
                +","+ POSITION + "=" + guid
                +","+ GRAY_SCHEME + "=" + "default";

        try {
            BDStatistics.onEventNoKey(MyApplication.getAppContext(), eventName,URLEncoder.encode(valueString, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
