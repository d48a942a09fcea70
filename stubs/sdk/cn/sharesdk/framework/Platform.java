// Stand-in for ShareSDK's platform: share records what it was asked (ShareSDK.getLastShareParams) and
// reports completion to the listener on the main thread; authorize records the permissions asked.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize(String[] permissions) {
        // Nothing is authorized here: unlike ShareSDK, no login or authorization screen follows,
        // and the listener hears nothing back.
        ShareSDK.recordAuthorize(getName(), permissions);
    }

    public void share(ShareParams params) {
        ShareSDK.recordShare(getName(), params);
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This always completes, with an empty result map; ShareSDK shares through the
                // platform and may report onError or onCancel, but nothing here ever calls those
                // two.
                listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String url;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
