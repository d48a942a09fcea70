/*
 * Shared constants: string identifiers for ad sources, two integer sticker ad modes, four
 * initialization states numbered 0 to 3, and default limits for Mobvista ad caching.
 */
package us.renbenix.admobvista;

public class Config {
    /**
     * channelId
     */
    public static final String ADV_TYPE_BRAND = "brandAdv";

    /**
     * Mobvista ChannelId
     */
    public static final String ADV_TYPE_MOBVISTA = "mvAdv";

    public static final int STICKER_ADV_TYPE_REAL_TIME = 1;
    public static final int STICKER_ADV_TYPE_PREVIEW = 2;

    public static final String ADV_TYPE_OPERATION = "operation";
    public static final String ADV_TYPE_SOCIALAREA = "photoTask";

    /**
     * Same values as the init state constants declared in MobVistaManager, which that class
     * compares against.
     */
    public static final int INIT_NOT = 0;
    public static final int INIT_ING = 1;
    public static final int INIT_SUC = 2;
    public static final int INIT_ERR = 3;

    /**
     * Counted in seconds; MobVistaManager multiplies its copy by 1000 to get milliseconds.
     */
    public static final int DEF_CACHE_TIME = 300;//默认请求广告间隔5分钟
    public static final int DEF_DATA_CACHE_COUNT = 1;// mobvista保存广告个数
    public static final int DEF_ITEM_CAP_COUNT =1;// mobvista广告展示间隔
}
