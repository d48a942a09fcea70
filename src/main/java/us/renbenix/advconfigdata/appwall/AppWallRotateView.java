/*
 * Each tick re-reads mGuid's highest-priority item from AdvConfigManager, so a new configuration
 * takes effect without a reset.
 */
package us.renbenix.advconfigdata.appwall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.DownLoadImage.AdvImageDownloader;
import us.renbenix.advconfigdata.database.AdvItem;

/**
 * The app wall button: shows the images of its guid's item in turn while animating. Images not
 * yet in the cache are downloaded and join the turn once there.
 */
public class AppWallRotateView extends ImageView {

    private static final long ROTATE_TIME = 3000;

    private String mGuid;
    private String mCurImageUrl = "";
    private int mIndex;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRotate = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reschedules even when showNext found nothing to show, so images downloaded meanwhile
            // appear on a later tick.
            mHandler.postDelayed(this, ROTATE_TIME);
        }
    };

    public AppWallRotateView(Context context) {
        super(context);
    }

    public AppWallRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppWallRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuId(String guid) {
        mGuid = guid;
    }

    public void startAnim() {
        // Removing pending ticks first stops repeated startAnim calls from running two loops. The
        // first image then shows at once.
        mHandler.removeCallbacks(mRotate);
        mRotate.run();
    }

    public void stopAnim() {
        mHandler.removeCallbacks(mRotate);
    }

    /**
     * The URL last shown, or "" before any image was ready.
     */
    public String getCurImageURl() {
        return mCurImageUrl;
    }

    private void showNext() {
        AdvItem item = AdvConfigManager.getInstance().getItemHightPrioritys(mGuid);
        if (item == null || item.images == null) {
            return;
        }
        AdvImageDownloader downloader = AdvConfigManager.getInstance().getImageDownloader();
        List<String> ready = new ArrayList<>();
        for (String url : item.images) {
            String path = downloader.getDownloadedImageCachePath(getContext(), url);
            if (new File(path).exists()) {
                ready.add(url);
            } else {
                // The download runs without a listener. A finished file simply joins the ready
                // list on the next tick.
                downloader.download(url, path, null);
            }
        }
        if (ready.isEmpty()) {
            return;
        }
        // The running index wraps on the current count of ready images. For example, mIndex 5 with
        // 3 ready images shows the third, and the order shifts as more images arrive.
        mCurImageUrl = ready.get(mIndex++ % ready.size());
        // BitmapFactory.decodeFile returns null for an unreadable file, and setImageBitmap(null)
        // then clears the view.
        setImageBitmap(BitmapFactory.decodeFile(downloader.getDownloadedImageCachePath(getContext(), mCurImageUrl)));
    }
}
