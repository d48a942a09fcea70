/*
 * Holds Intent action strings and one extra key as public static final constants, so code that
 * starts or receives an Intent can refer to them by name. The actions do not share one prefix:
 * some begin with "us.renbenix" and others with "com." prefixes, so each must be copied exactly
 * wherever it is matched.
 */
package us.renbenix.selfportrait.model.push.utils;

/**
 * @ClassName: IntentBufferConstants
 * @Package us.renbenix.selfportrait.model.push.utils
 * @Description: Intent Action 常量
 */
public class IntentBufferConstants {

	/** 进入照片滤镜详情界面 */
	public static final String ACTION_CAMERA360_EFFECT_CAMERA = "us.renbenix.camera360.EFFECT_IMAGE_CAPTURE";

	/** 进入反馈界面 */
	public static final String ACTION_CAMERA360_FEEDBACK = "us.renbenix.camera360.FEEDBACK";

	/** 进入相册界面 */
	public static final String ACTION_CAMERA360_GALLERY = "us.renbenix.camera360.GALLERY";

	/** 进入拍摄 */
	public static final String ACTION_CAMERA360_IMAGE_CAPTURE = "com.renbenix.camera360.IMAGE_CAPTURE";

	/** 进入拍摄面板埋点*/
	public static final String ACTION_CAMERA360_IMAGE_CAPTURE_INSPIRE = "com.camera360.inspire_IMAGE_CAPTURE";

	/**
	 * Shares its "_IMAGE_CAPTURE" suffix with the inspire action above; only the part before the
	 * first underscore differs.
	 */
	public static final String ACTION_CAMERA360_IMAGE_CAPTURE_SCENE = "com.camera360.scene_IMAGE_CAPTURE";

	/** 返回带结果 */
	public static final String ACTION_CAMERA360_IMAGE_CAPTURE_RET = "com.renbenix.camera360.IMAGE_CAPTURE_RET";

	/** 照片挑选进入图片编辑 */
	public static final String ACTION_CAMERA360_IMAGE_EDIT = "com.renbenix.camera360.IMAGE_EDIT";

	public static final String ACTION_CAMERA360_IMAGE_SECOND_MENU_EDIT = "com.renbenix.camera360.IMAGE_SECOND_MENU_EDIT";

	/** 图片编辑完成后返回带结果 */
	public static final String ACTION_CAMERA360_IMAGE_EDIT_RET = "com.renbenix.camera360.IMAGE_EDIT_RET";

	/** 进入WebView */
	public static final String ACTION_CAMERA360_WEBVIEW = "us.renbenix.camera360.WEBVIEW";

	public static final String ACTION_MARKET_OPERATIONS = "us.renbenix.camera360.MARKET_OPERATIONS";

	/**
	 * This is an extra key, not an action, and the only such key in this class.
	 */
	public static final String MARKET_OPERATIONS_LINK = "market_operations_link";

	/** 进入我们的APP Home */
	public static final String ACTION_POKER_HOME = "us.renbenix.filterpoker.Home";

	/** 进入我们的APP Home */
	public static final String ACTION_POKER_HOME_NF = "us.renbenix.filterpoker.HomeNoFeeds";

	/** 进入我们的APP Welcome */
	public static final String ACTION_POKER_WELCOME = "us.renbenix.filterpoker.welcome";
}
