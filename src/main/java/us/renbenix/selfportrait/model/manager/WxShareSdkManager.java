/*
 * Shares bitmaps to WeChat through the WeChat SDK, using a singleton that owns one IWXAPI handle.
 * initSDK must run before any share, because it creates the handle and shareImage dereferences it.
 * Both public methods turn a file into a bitmap and pass it to shareImage. shareImage checks that
 * WeChat is installed, wraps the bitmap with a 100x100 thumbnail in a request and sends it.
 */
package us.renbenix.selfportrait.model.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.utils.BitmapUtil;

public class WxShareSdkManager {
	private IWXAPI api;
	private static WxShareSdkManager mWxShareSdkManager;
	private static final int THUMB_SIZE = 100;
	/**
	 * Used as both the width and height bound when the Moments path downscales the source; the
	 * chat path decodes the file at full size.
	 */
	private static final int SOURCE_SCAL_SIZE = 600;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	private WxShareSdkManager() {   
	}
		
	public static synchronized WxShareSdkManager getInstance() {
		if (mWxShareSdkManager == null) {
			mWxShareSdkManager = new WxShareSdkManager();
		}
		return mWxShareSdkManager;
	}
	
	public void initSDK(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);	
	}
		
	public void shareImageFileToMoments(String file) {
		Bitmap bmp = BitmapUtil.getScaleBitmap(file, SOURCE_SCAL_SIZE, SOURCE_SCAL_SIZE);
		shareImage(bmp, 1);
	}
	
	public void shareImageFileToSession(String file) {
		Bitmap bmp = BitmapFactory.decodeFile(file);
		shareImage(bmp, 0);
	}

	// scene = 0：会话(对话)，scene=1：朋友圈
	private void shareImage(Bitmap bitmap, int scene) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(MyApplication.getAppContext(),
					MyApplication.getAppContext()
							.getString(R.string.weixin_not_install),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		//  初始化 WXImageObject 和 WXMediaMessage 对象
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
				THUMB_SIZE, true);
		// Recycled only after the thumbnail has been scaled from it, so the two lines must stay in
		// this order. When WeChat is missing, the method returns earlier and the bitmap is not
		// recycled.
		bitmap.recycle();
		msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = scene;

		api.sendReq(req);
	}
		
	/**
	 * Appends the current millisecond count to type, so requests sent in different milliseconds
	 * get distinct ids. A null type yields the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ?  String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
