package us.renbenix.selfportrait.model.statistics;

/**
 * These values are event ids sent to the statistics services.
 */
@SuppressWarnings("SpellCheckingInspection")
public class StatisticsKey {

    /***
     * 企业统计领域key
     */
    public static final String BD_KEY_AREA = "selfportrait";

    /*
    *   上传图片
    */
    public static final String UPLOAD_IMAGE = "interface_update_image";

    /**
     * 制作请求
     */
    public static final String MAKEING_REQUEST = "interface_making_request";

    /**
     * 界面停留耗时
     */
    public static final String POKER_PAGE_STATY  = "id_page_stay_cost";

    /**
     * 首页-AppWall-广告展示
     */
    public static final String POKER_ADVSHOW_APPWALL = "adv_home_appwall_display";

    /**
     * 首页-AppWall-广告点击
     */
    public static final String POKER_CLICK_APPWALL = "adv_home_appwall_click";

    /**
     * 制作页-Loading-广告展示
     */
    public static final String POKER_ADVSHOW_LOADING = "adv_edit_display";

    /**
     * 制作页-Loading-广告点击
     */
    public static final String POKER_CLICK_LOADING = "adv_edit_click";

    /**
     * 首页-TopBanner-广告展示
     */
    public static final String POKER_ADVSHOW_BANNER = "adv_home_top_banner_display";

    /**
     * 首页-TopBanner-广告点击
     */
    public static final String POKER_CLICK_BANNER = "adv_home_top_banner_click";
}
