/*
 * refreshAdvData asks the shared UnionNativeCacheManager for an ad. The loaded callback fills the
 * banner image with the ad's cover and the text with its title, then registers the root and banner
 * with the manager. Show and click callbacks are reported to statistics with the id from SetAdvId
 * and the cover url of the ad last shown. SetAdvId should therefore be called before an ad loads,
 * or the reports carry null.
 */
package us.renbenix.selfportrait.ui.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ucweb.union.ads.NativeAdAssets;

import us.renbenix.aducunion.AdDataCallback;
import us.renbenix.aducunion.UnionNativeCacheManager;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.statistics.PokerStatistics;
import us.renbenix.selfportrait.model.statistics.StatisticsKey;
import us.renbenix.selfportrait.ui.view.imageview.BannerImageView;

/**
 * Shows a UC Union native ad in the home banner; taps on the banner go to the ad.
 */
public class HomeUnionAdapter {

    private Activity mActivity;
    private RelativeLayout mRoot;
    private BannerImageView mBannerView;
    private TextView mBannerText;
    private String mAdvId;
    /**
     * This is the cover url of the last ad shown, null until one loads. Both the show and the
     * click events send it.
     */
    private String mCoverUrl;
    private UnionNativeCacheManager mCacheManager;

    public HomeUnionAdapter(Activity activity, RelativeLayout root) {
        mActivity = activity;
        mRoot = root;
        mBannerView = (BannerImageView) root.findViewById(R.id.iv_banner);
        mBannerText = (TextView) root.findViewById(R.id.banner_text);
        mCacheManager = UnionNativeCacheManager.getInstance(activity.getApplicationContext());
    }

    public void SetAdvId(String advId) {
        mAdvId = advId;
    }

    public void refreshAdvData() {
        mCacheManager.load(mDataCallback);
    }

    private void showAdv(NativeAdAssets data) {
        mCoverUrl = data.getCover().getUrl();
        ImageLoader.getInstance().displayImage(mCoverUrl, mBannerView);
        mBannerText.setText(data.getTitle());
        // Registration comes after the views are filled, so the manager is handed the views of the
        // ad now displayed.
        mCacheManager.registerView(mRoot, mBannerView);
    }

    private AdDataCallback mDataCallback = new AdDataCallback() {
        @Override
        public boolean isUICallback() {
            // Returning true asks for callbacks on the UI thread, which the view changes in
            // showAdv need.
            return true;
        }

        @Override
        public void onAdLoaded(NativeAdAssets data) {
            // A load can finish after the activity has begun finishing, and its views are then
            // left alone.
            if (!mActivity.isFinishing()) {
                showAdv(data);
            }
        }

        @Override
        public void onAdShowed(NativeAdAssets data) {
            PokerStatistics.onEvent_advShow(mActivity, StatisticsKey.POKER_ADVSHOW_BANNER, mAdvId, mCoverUrl);
        }

        @Override
        public void onAdClick(NativeAdAssets data) {
            PokerStatistics.onEvent_advClick(mActivity, StatisticsKey.POKER_CLICK_BANNER, mAdvId, mCoverUrl);
        }

        @Override
        public void onAdLoadError(String errStr) {
        }
    };
}
