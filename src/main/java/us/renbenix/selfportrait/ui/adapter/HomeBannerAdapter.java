package us.renbenix.selfportrait.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.statistics.PokerStatistics;
import us.renbenix.selfportrait.ui.view.imageview.BannerImageView;

/**
 * Shows the configured banner item in the home banner. The banner and the start button carry the
 * item as their tag, which the click listener reads; with no item they carry none.
 */
public class HomeBannerAdapter {

    private BannerImageView mBannerView;
    private View mStartView;
    private View.OnClickListener mListener;
    private AdvItem mAdvItem;
    private String mBgPath;

    public HomeBannerAdapter(Activity activity, RelativeLayout root, View.OnClickListener listener) {
        mBannerView = (BannerImageView) root.findViewById(R.id.iv_banner);
        mStartView = root.findViewById(R.id.bt_start);
        mListener = listener;
    }

    /**
     * @param bgPath the configured banner picture shown when there is no item, "" for none
     */
    public void SetAdvItem(AdvItem item, String bgPath) {
        mAdvItem = item;
        mBgPath = bgPath;
    }

    public void ShowBanner() {
        // Set on every show, since an ad adapter may have taken the banner's clicks meanwhile.
        mBannerView.setOnClickListener(mListener);
        mStartView.setOnClickListener(mListener);
        mBannerView.setTag(mAdvItem);
        mStartView.setTag(mAdvItem);
        if (mAdvItem != null) {
            ImageLoader.getInstance().displayImage("file://" + mAdvItem.downloadedFilePath, mBannerView);
            PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_DISPLAY, mAdvItem.advId, mAdvItem.guid);
        } else if (!TextUtils.isEmpty(mBgPath)) {
            ImageLoader.getInstance().displayImage(mBgPath, mBannerView);
        } else {
            // 默认banner
            ImageLoader.getInstance().cancelDisplayTask(mBannerView);
            mBannerView.setImageResource(R.drawable.home_banner_default);
        }
    }
}
