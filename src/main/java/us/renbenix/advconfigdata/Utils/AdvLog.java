/*
 * Writes messages to the Android error log only while the static flag is on and the text is
 * non-empty.
 */
package us.renbenix.advconfigdata.Utils;

import android.text.TextUtils;
import android.util.Log;

public class AdvLog {

	public static boolean mbLog = true;

	public static void Log(String tag, String msg) {
		if(mbLog && !TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag))
			Log.e(tag, msg);
	}
	public static void Log(String msg) {
		if(mbLog && !TextUtils.isEmpty(msg))
			Log.e("test", msg);
	}
}
