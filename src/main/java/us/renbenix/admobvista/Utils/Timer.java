/*
 * Measures elapsed wall-clock milliseconds per name in a static map. start records the first start
 * time and ignores repeated starts until end. end returns the elapsed time and removes the entry,
 * or returns -1 if the name was never started.
 */
package us.renbenix.admobvista.Utils;

import java.util.HashMap;
import java.util.Map;

/**
* 计时器工具类
*/
public final class Timer {
	private static Map<String, Long> PAGE_TIME_MAP = new HashMap<String, Long>();
	
	/**
	 * 计时器开始计数
	 */
	public static void start(final String name) {
		if (!PAGE_TIME_MAP.containsKey(name)) {
			PAGE_TIME_MAP.put(name, System.currentTimeMillis());
		}
	}

	/**
	 * 计时器停止计数
	 * 
	 * @return 经过的毫秒数，未开始计时则为-1
	 */
	public static long end(final String name) {
		final Long time = PAGE_TIME_MAP.get(name);
		long result = -1;
		if(time != null) {
			result = System.currentTimeMillis() - time;
			PAGE_TIME_MAP.remove(name);
		}
		return result;
	}
}
