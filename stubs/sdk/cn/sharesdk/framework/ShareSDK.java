// Stand-in for ShareSDK's entry point: getPlatform by a platform's NAME, and a record of what each
// platform was asked to share and authorize, for tests to read.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform.ShareParams> sLastShare = new HashMap<>();
    private static final Map<String, String[]> sAuthorized = new HashMap<>();

    public static Platform getPlatform(String name) {
        if (Facebook.NAME.equals(name)) {
            return new Facebook();
        } else if (Instagram.NAME.equals(name)) {
            return new Instagram();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    /** The last parameters shared through the platform of this NAME, null if none. */
    public static synchronized Platform.ShareParams getLastShareParams(String name) {
        return sLastShare.get(name);
    }

    /** The permissions last asked of the platform of this NAME, null if none. */
    public static synchronized String[] getAuthorizedPermissions(String name) {
        return sAuthorized.get(name);
    }

    static synchronized void recordShare(String name, Platform.ShareParams params) {
        sLastShare.put(name, params);
    }

    static synchronized void recordAuthorize(String name, String[] permissions) {
        sAuthorized.put(name, permissions);
    }
}
