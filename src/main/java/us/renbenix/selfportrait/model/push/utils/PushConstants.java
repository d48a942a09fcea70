package us.renbenix.selfportrait.model.push.utils;

/**
 * @ClassName: PushConstants
 * @Package us.renbenix.selfportrait.model.push.utils
 * @Description: Push相关常量
 */
public class PushConstants {

	/** 自定义通知栏, 简单通知（标题+内容） */
	public static final int PUSH_TYPE_SIMPLE = 1;

	/** 自定义通知栏, 点击跳到WebView */
	public static final int PUSH_TYPE_WEB = 2;

	/** 自定义通知栏, 点击弹窗 */
	public static final int PUSH_TYPE_DIALOG = 3;

	/** 自定义通知栏,应用升级 */
	public static final int PUSH_TYPE_UPDATE = 7;
    /**
      * 自定义通知栏,应用唤醒
      */
    public static final int PUSH_TYPE_WAKEUP = 8;

	/** Scheme 跳转广告落地页 */
	public static final String SCHEME_NEW_WELCOME_AD = "app://renbenix.android.team.new_welcome_ad";

	/** Scheme 进入反馈页面 */
	public static final String SCHEME_FEEDBACK = "app://renbenix.android.team.feedback";

	/** Scheme 进入照片滤镜选择画面 */
	public static final String SCHEME_CAMERA = "app://renbenix.android.team.cameraView";

	/** Scheme 进入相册 */
	public static final String SCHEME_GALLERY = "app://renbenix.android.team.albumView";

	/** Scheme 进入消息中心 */
    public static final String SCHEME_MSG_CENTER = "app://com.renbenix.camera360.mycenter.MsgCenterActivity";

	/** 打开效果商店 */
	public static final String ACTION_STICKER = "app://renbenix/camera360/sticker";

	/**效果商店分类id*/
	public static final String STICKER_CATEGORY_ID = "stickerCategoryId";
	/**效果商店贴纸id*/
	public static final String STICKER_ID = "stickerId";

	public static final String SCHEME_BANNER_UPDATE = "app://com.renbenix.camera360.shop.model.ShopBannerUpdateTask";

	public static final String KEY_LINK = "link";

    public static final String EFFECT_TYPE_KEY = "effect_type_key";

    /** 进入Inspire成就界面 */
    public static final String ACTION_INSPIRE_ACHIVEMENT = "app://inspire/pcmessagelist";


    public static final String ACTION_INSPIRE_TASK = "app://inspire/pctaskinfo";

    /**启动POKER当前两个界面的Scheme*/
    public static final String SCHEME_POKER_HOME = "app://us.renbenix.filterpoker.start";
    public static final String SCHEME_POKER_WELCOME = "us.renbenix.filterpoker.welcome";

}
