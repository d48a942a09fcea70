/*
 * Constant table for ad analytics: two channel type codes, two numeric app wall ids, and string
 * event names for display and click events in the home feed banner, function buttons, third-party,
 * brand, ad network, edit result and square feed areas. Every field is public static but not
 * final, so any code can reassign it at run time and later reads see the new value.
 */
package us.renbenix.admobvista.StaticsAdv;

/**
 * 统计配置
 */
public class InspireStaticeConfig {

    /**
     * 渠道类型
     */
    public static int STATICE_TYPE_HOMEFEED = 1;
    /**
     * Channel codes are 1 for home feed and 2 for square feed.
     */
    public static int STATICE_TYPE_SQUAREFEED = 2;

    /**
     * 广告统计ID
     */
    public static int HOME_SQUARE_APPWALL_ID = 1137;

    /**
     * Numeric ids, kept apart from the string event names below.
     */
    public static int HOME_FUNCTION_APPWALL_ID = 1112;

    /**
     * home feed banner点击事件统计
     */
    public static String HOME_BANNER_CLICK ="feed_top_banner_click";
    /**
     * home feed banner显示事件统计
     */
    public static String HOME_BANNER_DISPLAY ="feed_top_banner_display";
    /**
     * home feed banner-AppWall点击事件统计
     */
    public static String HOME_BANNER_APPWALL_CLICK="feed_top_banner_appwall_click";
    /**
     * home feed banner-AppWall 展示事件统计
     */

    public static String HOME_BANNER_APPWALL_DISPLAY ="feed_top_banner_appwall_display";
    /**
     * 展示事件统计
     */
    public static String HOME_FUNCTION_APPWALL_DISPLAY="function_appwall_display";
    /**
     * 功能性按钮点击事件统计
     */

    public static String HOME_FUNCTION_APPWALL_CLICK =  "function_appwall_click";
    /**
     * 功能性按钮展示统计
     */

    public   static String HOME_FUNCTION__DISPLAY =  "function__display";
    /**
     * 功能性按钮点击事件
     */

    public static  String HOME_FUNCTION__CLICK =  "function__click";
    /**
     * 第三方广告位展示统计
     */

    public static String HOME_FEEDS_ADV_THIRD_DISPLAY="feed_third_ad_display";

    /**
     * 第三方广告位点击统计
     */

    public static String HOME_FEEDS_ADV_THIRD_CLICK = "feed_third_ad_click";

    /**
     * 第三方广告位展示统计
     */

    public   static String HOME_FEEDS_ADV_FACEBOOK_DISPLAY="feed_facebook_ad_display";
    /**
     * 第三方广告位点击统计
     */

    public   static String HOME_FEEDS_ADV_FACEBOOK_CLICK = "feed_facebook_ad_click";

    /**
     * 品牌Feeds广告位统计
     */
    public   static String HOME_FEEDS_BARND_CLICK="feed_c360_brand_click";
    public   static String HOME_FEEDS_BARND_DISPLAY="feed_c360_brand_display";
    /**
     * Brand header and button clicks are tracked apart from the general brand click.
     */
    public   static String HOME_FEEDS_BRAND_HEAD_CLICK= "feed_c360_ad_header_click";
    public   static String HOME_FEEDS_BRAND_BTN_CLICK ="feed_c360_ad_btn_click";
    /**
     * mobvista相关信息
     */
    public   static String HOME_FEEDS_REQUEST_MOB="home_feeds_request_mob";
    /**
     * Despite the FAILED name, the reported string is home_feeds_not_display.
     */
    public   static String HOME_FEEDS_REQUEST_MOB_FAILED ="home_feeds_not_display";
    public   static String HOME_FEEDS_REQUEST_MOB_REPLACE_LATER ="home_feeds_request_mob_replace_later";

    public   static String HOME_FEEDS_MOB_DEFAULT_DISPLAY ="home_feeds_mob_display_default";
    public   static String HOME_FEEDS_MOB_DEFAULT_HEAD_CLICK ="home_feeds_mob_deault_head_click";
    /**
     * The value reads request_mob_btn_click and carries no default marker, unlike the constant
     * name.
     */
    public   static String HOME_FEEDS_MOB_DEFAULT_BTN_CLICK ="home_feeds_request_mob_btn_click";

    public   static String HOME_FEEDS_MOB_DEFAULT_CLICK = "home_feeds_request_mob_click";

    /**
     * The edit result pair sits among the home feed keys but carries no feed prefix.
     */
    public   static String EDIT_RESULT_DISPLAY = "edit_result_display";
    public   static String EDIT_RESULT_CLICK = "edit_result_click";


    /**
     * square feeds相关统计
     */

    public   static String HOME_FEEDS_ADV_THIRD_DEFAULT_DISPLAY="square_third_default_c360_ad_display";

    /**
     * Both square defaults carry HOME_ names while their strings start with square_.
     */
    public   static String HOME_FEEDS_ADV_THIRD_DEFAULT_CLICK="square_default_c360_ad_image_click";


    public static String SQUARE_APPWALL_DISPLAY = "square_appwall_display";
    public static String SQUARE_APPWALL_CLICK ="square_appwall_click";
}
