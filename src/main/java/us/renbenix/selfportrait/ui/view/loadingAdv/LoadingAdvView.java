/*
 * Full-screen overlay that shows a downloaded ad image on a dimmed background, with a text below
 * it. getCachedImagePath asks AdvConfigManager for the item under GUID and checks that its file
 * exists. isCached lets callers decide whether to use the overlay, startLoading shows the picture,
 * and setVisible hides the overlay and drops the image.
 */
package us.renbenix.selfportrait.ui.view.loadingAdv;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.database.AdvItem;

/**
 * Loading layer that shows an advert image while art is made. It is used only when the ad
 * configuration holds an item for GUID whose image is already downloaded.
 */
public class LoadingAdvView extends LinearLayout {
    public static final String GUID = "edit_loading_adv";

    private ImageView mAdvImage;
    private TextView mLoadingText;

    public LoadingAdvView(Context context) {
        this(context, null);
    }

    public LoadingAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Black at alpha 0xcc of 0xff, so the screen below stays faintly visible.
        setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        mAdvImage = new ImageView(context);
        mAdvImage.setAdjustViewBounds(true);
        addView(mAdvImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadingText = new TextView(context);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingText.setGravity(Gravity.CENTER);
        addView(mLoadingText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private String getCachedImagePath() {
        AdvItem item = AdvConfigManager.getInstance().loadDownloadedImage(GUID);
        // Null when there is no item, when the item has no path, or when the file at that path is
        // gone from disk.
        if (item == null || item.downloadedFilePath == null || !new File(item.downloadedFilePath).exists()) {
            return null;
        }
        return item.downloadedFilePath;
    }

    public boolean isCached() {
        return getCachedImagePath() != null;
    }

    public void SetLoadingText(String text) {
        mLoadingText.setText(text);
    }

    public void startLoading() {
        String path = getCachedImagePath();
        if (path != null) {
            // Decoded again on each call. With no cached image the overlay still shows, with only
            // its text.
            mAdvImage.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        setVisibility(VISIBLE);
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
        if (visibility != VISIBLE) {
            // Drops the bitmap when hidden, so it is not held while the overlay is unused.
            mAdvImage.setImageDrawable(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes every touch, so views under the overlay cannot be pressed while it shows.
        return true;
    }
}
