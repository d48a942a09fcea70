package us.renbenix.selfportrait.ui.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.out.Campaign;
import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.admobvista.AdvBigItem;
import us.renbenix.admobvista.MobVistaManager;
import us.renbenix.admobvista.MobvistaCache;
import us.renbenix.admobvista.Interface.AdInitListener;
import us.renbenix.admobvista.Interface.GroupMobCallbackToGroupManager;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.statistics.PokerStatistics;
import us.renbenix.selfportrait.model.statistics.StatisticsKey;
import us.renbenix.selfportrait.ui.view.imageview.BannerImageView;

/**
 * Shows a MobVista native ad in the home banner. It is ready once the SDK is set up and its
 * placement's cache exists; an ad loaded later is shown when it arrives.
 */
public class HomeMobAdapter implements AdInitListener, GroupMobCallbackToGroupManager {

    private Activity mActivity;
    private BannerImageView mBannerView;
    private TextView mBannerText;
    private int mPos;
    private String mAdvId;
    private String mImageUrl;
    private MobvistaCache mCache;

    /**
     * @param pos the MobVista placement, 0 or 1 (MobVistaManager.getMobCache)
     */
    public HomeMobAdapter(Activity activity, RelativeLayout root, int pos) {
        mActivity = activity;
        mPos = pos;
        mBannerView = (BannerImageView) root.findViewById(R.id.iv_banner);
        mBannerText = (TextView) root.findViewById(R.id.banner_text);
        MobVistaManager.getInstance().addInitListerner(this);
    }

    public void SetAdvId(String advId) {
        mAdvId = advId;
    }

    public boolean isReady() {
        return mCache != null;
    }

    /**
     * Shows the cache's current ad; with none cached the cache loads one and it shows on arrival.
     */
    public void onResume() {
        AdvBigItem item = mCache.RxJavaLoad();
        if (item != null) {
            showAdv(item.mMultiCampaign.get(0));
        }
    }

    private void showAdv(Campaign campaign) {
        mImageUrl = campaign.getImageUrl();
        ImageLoader.getInstance().displayImage(mImageUrl, mBannerView);
        mBannerText.setText(campaign.getAppName());
        PokerStatistics.onEvent_advShow(mActivity, StatisticsKey.POKER_ADVSHOW_BANNER, mAdvId, mImageUrl);
    }

    @Override
    public void onAdInitSuccess() {
        mCache = MobVistaManager.getInstance().getMobCache(mPos);
        if (isReady()) {
            mCache.SetGroupManager(this);
            onResume();
        }
    }

    @Override
    public void onAdInitFailed() {
    }

    /**
     * Handing out an ad starts the next load, so only the first load is shown at once; later ones
     * wait for the next resume.
     */
    @Override
    public void onLoadMobSuccess() {
        if (mImageUrl == null && !mActivity.isFinishing()) {
            onResume();
        }
    }

    @Override
    public void onLoadMobFailed() {
    }

    @Override
    public void onClickMob(Campaign ad) {
        PokerStatistics.onEvent_advClick(mActivity, StatisticsKey.POKER_CLICK_BANNER, mAdvId, mImageUrl);
    }
}
