/*
 * Groups fixed values under nested interfaces: two network timeouts of 60,000 ms each, two Intent
 * extra keys, and a set of request parameter names.
 */
package us.renbenix.selfportrait.model.push.utils;

/** 
 * @ClassName: Contants 
 * @Package us.renbenix.selfportrait.model.push.utils
 * @Description: 常量 
 */
public class Contants {
	/** 网络 */
	public interface Net {
		/** Both timeouts are in milliseconds. */
		int MAX_CONNECTION_TIME = 60 * 1000;
		int MAX_SOCKET_TIME = 60 * 1000;
	}

	/** Intent */
	public interface Intent {
		String URL = "url";
		String DATA = "data";
	}

	/** 其他参数 */
	public interface Param {
		/**
		 * Case is kept as written, as in "VersionId" and "IMEI", so any lookup must match each
		 * string exactly.
		 */
		String PARAM_BASE_ROM = "rom";

		String UPDATE_APK_MD5 = "apk_md5";

		String UPDATE_CUID = "cuid";

		String UPDATE_PACKAGE_NAME = "packagename";

		String UPDATE_VERSION_ID = "VersionId";

		String UPDATE_CHANNEL_SIMPLE = "channelSimple";

		String UPDATE_LANGUAGE_SIMPLE = "LanguageSimple";

		String UPDATE_IMEI = "IMEI";
	}

}
