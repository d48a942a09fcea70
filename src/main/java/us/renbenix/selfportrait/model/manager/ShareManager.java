/*
 * Shares images and links to WeChat chats and Moments, Facebook, Instagram and Weibo through a
 * lazily created, process-wide singleton. Every method first asks SystemUtils whether the target
 * app's package is installed. If it is not, the method shows a short toast and returns without
 * sharing. Otherwise, all but one method fetch the matching ShareSDK Platform, attach the caller's
 * listener when it is non-null, fill a Platform.ShareParams and call share. The Facebook link
 * method instead builds a PGShareInfo and hands it to PGShareManager. The class holds no state
 * beyond the singleton, so its methods can be called in any order.
 */
package us.renbenix.selfportrait.model.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.share.core.PGShareInfo;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.PGShareManager;
import us.renbenix.share.core.ShareSite;

public class ShareManager {
    /**
     * Created on the first getInstance call, which is synchronized so that concurrent first calls
     * still produce a single instance.
     */
    private static ShareManager mShareManager;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    /**
     * Shares a local image file to a WeChat one-to-one chat. The install check uses the
     * "com.tencent.mm" package, as every WeChat method here does. The outcome is reported through
     * the listener, not a return value.
     */
    public void shareImgToWechatSession(String filePath, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.tencent.mm");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_wechat_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(Wechat.NAME);
        // A null listener leaves the platform's existing listener untouched rather than clearing
        // it.
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_IMAGE);
        para.setImagePath(filePath);
        pl.share(para);

    }

    /**
     * Same flow as the chat image share, but it targets WechatMoments, so the image goes to the
     * Moments feed.
     */
    public void shareImgToWechatMoment(String filePath, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.tencent.mm");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_wechat_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(WechatMoments.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_IMAGE);
        para.setImagePath(filePath);
        pl.share(para);

    }

    /**
     * Sends a webpage card to a WeChat chat. The title and text are fixed strings, so only the url
     * comes from the caller.
     */
    public void shareUrlToWechatSession(String url, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.tencent.mm");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_wechat_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(Wechat.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_WEBPAGE);
        para.setUrl(url);
        para.setTitle("test1");
        para.setText("test2");
        pl.share(para);

    }

    /**
     * Unlike the other image methods, this one needs a Context to read the caption string
     * resource. The install check still uses the application context.
     */
    public void shareImgToFacebook(Context context, String filePath, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.facebook.katana");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_facebook_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(Facebook.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_IMAGE);
        para.setText(context.getResources().getString(R.string.edit_share_img_to_facebook_text));
        para.setImagePath(filePath);
        // Authorization with the "publish_actions" permission is requested on the same Platform
        // object before share is called.
        pl.authorize(new String[]{"publish_actions"});
        pl.share(para);

    }

    /**
     * Shares a local image through the Instagram platform after checking for the
     * "com.instagram.android" package.
     */
    public void shareImgToInstagram(String filePath, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.instagram.android");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_instagram_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(Instagram.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_IMAGE);
        para.setImagePath(filePath);
        pl.share(para);
    }

    /**
     * Weibo image share. The "com.sina.weibo" install check runs before the SinaWeibo platform is
     * fetched.
     */
    public void shareImgToWeibo(String filePath, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.sina.weibo");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_weibo_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_IMAGE);
        para.setImagePath(filePath);
        pl.share(para);

    }

    public void shareLinkToWeibo(String text, String url, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.sina.weibo");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_weibo_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setText(text + url);
        pl.share(para);

    }

    /**
     * Posts a webpage card to Moments. The text serves as both title and body, and the bitmap
     * becomes the card's image data.
     */
    public void shareLinkToWechatMoment(Bitmap icon, String text, String url, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.tencent.mm");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_wechat_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(WechatMoments.NAME);
        if (listener != null) {
            pl.setPlatformActionListener(listener);
        }

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_WEBPAGE);
        para.setTitle(text);
        para.setText(text);
        para.setImageData(icon);
        para.setUrl(url);
        pl.share(para);

    }

    /**
     * Takes a PGShareListener rather than a PlatformActionListener because this path goes through
     * PGShareManager with ShareSite.FACEBOOK instead of ShareSDK.
     */
    public void shareLinkToFaceBook(String text, String url, PGShareListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.facebook.katana");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_facebook_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        PGShareInfo pgShareInfo = new PGShareInfo();
        pgShareInfo.setText(text);
        pgShareInfo.setWebUrl(url);
        PGShareManager.getInstance().siteShare(MyApplication.getAppContext(), ShareSite.FACEBOOK, pgShareInfo, listener);
    }

    public void shareLinkToInstagram(String text, String url, PlatformActionListener listener) {
        Boolean isInstalled = SystemUtils.isInstallApp(MyApplication.getAppContext(), "com.instagram.android");

        if (!isInstalled) {
            Toast.makeText(MyApplication.getAppContext(), R.string.picture_share_item_instagram_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform pl = ShareSDK.getPlatform(Instagram.NAME);
        // The listener attached here is built inline. It only logs completion and errors under the
        // "info" tag and does nothing on cancel.
        pl.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Log.i("info", "===========onComplete");
            }

            public void onError(Platform platform, int action, Throwable error) {
                Log.i("info", "===========onError");
            }

            public void onCancel(Platform platform, int action) {
            }
        });

        Platform.ShareParams para = new Platform.ShareParams();
        para.setShareType(Platform.SHARE_WEBPAGE);
        para.setText(text);
        para.setUrl(url);
        // The image URL is fixed in code, so every link shared this way carries the same picture
        // whatever the text or url.
        para.setImageUrl("http://images.example/cc204abc8f14b7ab4f804d415d3b994d.jpg");
        pl.share(para);

    }


}
