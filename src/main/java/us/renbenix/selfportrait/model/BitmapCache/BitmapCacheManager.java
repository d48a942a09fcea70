/*
 * Caches decoded bitmaps by file path behind soft references, so the garbage collector may reclaim
 * them under memory pressure. GetBitmap returns a cached bitmap that is still alive; otherwise it
 * decodes the file, stores the result and returns it. A path that is empty, missing or undecodable
 * gives null, and nothing is cached for it.
 */
package us.renbenix.selfportrait.model.BitmapCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCacheManager {

	private static BitmapCacheManager mBitmapManager;
	private Map<String, SoftReference<Bitmap>> mBitmapCache;

	public BitmapCacheManager() {
		mBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * Creates one shared instance lazily on the first call; the public constructor still allows
	 * separate caches.
	 */
	public static BitmapCacheManager GetInstance() {
		if (mBitmapManager == null) {
			mBitmapManager = new BitmapCacheManager();
		}
		return mBitmapManager;
	}

	public void AddBitmap(String fileurl, Bitmap bitmap) {
		if (!TextUtils.isEmpty(fileurl) && (bitmap != null)) {
			// An entry whose bitmap is still alive is kept and the new bitmap is ignored; an entry
			// whose bitmap was cleared is replaced.
			if (mBitmapCache.containsKey(fileurl)) {
				SoftReference<Bitmap> softReference = mBitmapCache.get(fileurl);
				if (softReference.get() != null) {
					return;
				}
			}
			mBitmapCache.put(fileurl, new SoftReference<Bitmap>(bitmap));

		}

	}

	public Bitmap GetBitmap(String fileurl) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fileurl)) {
			if (mBitmapCache.containsKey(fileurl)) {
				SoftReference<Bitmap> softReference = mBitmapCache.get(fileurl);
				bitmap = softReference.get();
			}
			if (bitmap == null) {
				bitmap = DecodeFileHelper(fileurl);
				AddBitmap(fileurl, bitmap);
			}
		}
		return bitmap;
	}

	private Bitmap DecodeFileHelper(String fileurl) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(fileurl)) {
			return bitmap;
		}
		File file = new File(fileurl);
		if (!file.exists()) {
			return bitmap;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 解码失败时改用 RGB_565 重试一次
		boolean isSmallConfig = false;
		// RGB_565 uses 2 bytes per pixel instead of 4.
		do {
			// A first OutOfMemoryError switches to RGB_565 and loops again, and a second one
			// returns null. If decodeFile returns null without throwing, the loop also ends with
			// null.
			try {
				bitmap = BitmapFactory.decodeFile(fileurl, opts);
				break;
			} catch (OutOfMemoryError e) {
				if (!isSmallConfig) {
					isSmallConfig = true;
					opts.inPreferredConfig = Bitmap.Config.RGB_565;

				} else {
					return null;
				}
			}
		} while (isSmallConfig);
		return bitmap;
	}
}
