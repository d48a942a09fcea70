/*
 * Loads and shows cached web pages for ads of the family app-wall type through shared static
 * state, so init must run before preLoad or startFamily. preLoad looks up the highest-priority
 * item for a guid. If that item is a family ad, it records the item's remote URL in the map and
 * downloads it into a per-guid cache file. startFamily then opens the web view screen on the
 * cached file when one exists, or on the recorded remote URL otherwise. The action bar styling set
 * through the three setters is passed along with the URLs.
 */
package us.renbenix.camera360family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.HashMap;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.DownLoadImage.AdvImageDownloader;
import us.renbenix.advconfigdata.Utils.AdvUtils;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.camera360family.webview.WebViewActivity;

public class AdvFamilyManager {
	
	public static final String TYPE_FAMILY = "pgfamilyAdv";//家族资源标示
	public static final String ADV_TYPE_APPWALL = "appwall";//家族资源广告类型
	public static final int PROVIDER_TYPE_FAMILY = 5;//家族资源广告提供商标示
	public static final String FAMILY_CACHE = "familyCache";//家族资源缓存文件名
	
	public static String mCachePath;//家族资源的缓存文件路径
	private static AdvConfigManager mAdvConfigManager;//配置管理器 需要从外部传入
	private static HashMap<String, String> mUrlMap;//保存家族资源的远端url
	private static AdvImageDownloader mFileDownloader;//文件下载管理器
	private static Context mContext;//需要applicationcontext
	
	private static int mActinBarLeftIcon;//传入的actionbar左侧要显示的图标资源id
	private static int mActionBarTitleColor;//actionbar标题颜色
	private static int mActionBarBackgroundColor;//actionbar的背景色
	
	/**
	 * actionbar 标题颜色
	 * @param color
	 */
	public static void setTitleColor(int color){
		mActionBarTitleColor = color;
	}
	/**
	 * 设置actionbar背景颜色
	 * @param color
	 */
	public static void setBackgroundColor(int color){
		mActionBarBackgroundColor = color;
	}
	/**
	 * 设置actionbar左侧图标
	 * @param icon
	 */
	public static void setLeftIcon(int icon){
		mActinBarLeftIcon = icon;
	}
	/**
	 * 初始化方法 传入广告管理器和applicationcontext
	 * @param applicationContext
	 * @param advManager
	 */
	public static void init(Context applicationContext,AdvConfigManager advManager){
		if (advManager == null || applicationContext == null) {
			throw new IllegalArgumentException("params cannot be null");
		}
		mUrlMap = new HashMap<String, String>();
		mAdvConfigManager = advManager;
		mContext = applicationContext;
		mFileDownloader = new AdvImageDownloader(mContext);
		// The per-guid file is this path with the guid appended directly, for example familyCache
		// plus guid abc gives familyCacheabc.
		mCachePath = AdvUtils.getAdvDataCacheDir(mContext)+FAMILY_CACHE; //家族资源的缓存文件路径
	}
	/**
	 * 下载家庭广告资源
	 * 使用前要确保使用init(参数全都不为空)（内部会判断是否真的下载）
	 * @param guid
	 */
	public static void preLoad(String guid){
		if (mAdvConfigManager==null || guid==null) {
			throw new IllegalStateException("sdk has not been initiated!"+"please call AdvFamilyManager.init() first or guid==null");
		}
		// A guid with no stored item gives null here, which isFamilyData rejects, so nothing is
		// recorded or downloaded.
		AdvItem hightPrioritys = mAdvConfigManager.getItemHightPrioritys(guid);//查看guid在数据库里是不是有这项数据
		if (isFamilyData(hightPrioritys)) {//如果是家族广告 就下载
			String remoteUrl = hightPrioritys.interactionUri;
			// startFamily reads this map for both the fallback URL and the origin URL, and
			// preloads a guid not yet in it.
			mUrlMap.put(guid, remoteUrl);
			// Removing the old file first keeps a stale page from being served; while the file is
			// absent, startFamily falls back to the remote URL.
			File cacheFile = new File(mCachePath+guid);
			if (cacheFile.exists()) {
				cacheFile.delete();//如果下载旧的缓存存在 就删了重新下载
			}
			mFileDownloader.download(remoteUrl, mCachePath+guid, null);
		}
	}
	/**
	 * 启动家族资源以及判断是否使用缓存资源
	 * 
	 * @param context
	 * @param guid
	 */
	public static void startFamily(Activity context, String guid) {
		String activityUrl;
		// Only guids not yet recorded are preloaded; a guid whose item is not a family ad stays
		// out of the map, so get returns null below.
		if (!mUrlMap.containsKey(guid)) preLoad(guid);
		File cacheFile = new File(mCachePath+guid);
	    if (cacheFile.exists()) {
	    	activityUrl = "file://"+mCachePath+guid;
	    }else {
	    	activityUrl = mUrlMap.get(guid);
		}
		Intent webIntent = new Intent(context, WebViewActivity.class);
		webIntent.putExtra("web_view_url", activityUrl);
		webIntent.putExtra("web_view_origin_url", mUrlMap.get(guid));
		// Styling values never set through the setters arrive as 0, the int field default.
		webIntent.putExtra("left_iocn", mActinBarLeftIcon);
		webIntent.putExtra("actionbar_background", mActionBarBackgroundColor);
		webIntent.putExtra("title_color", mActionBarTitleColor);
		context.startActivity(webIntent);
	}
	
	/**
	 * 判断是否是家族广告以及广告类型
	 * @param item
	 * @return
	 */
	public static Boolean isFamilyData(AdvItem item){
		if (item==null) {
			return false;
		}
		// Both conditions are required: an appwall item from another provider, or a provider 5
		// item of another type, returns false.
		if (ADV_TYPE_APPWALL.equals(item.advType) && item.advProvider == PROVIDER_TYPE_FAMILY) {
			return true;
		}
		return false;
	}

}
