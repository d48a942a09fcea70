package us.renbenix.admobvista;

import android.app.Application;

import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.admobvista.DataBean.MobVistaParams;
import us.renbenix.admobvista.Interface.AdDataCallBack;
import us.renbenix.admobvista.Interface.GroupMobCallbackToGroupManager;

/**
 * MobVista native ads of one placement, used on the main thread. A load asks for the params' cache
 * count; each ad is handed out tap-count times, and the ads are dropped once older than the cache
 * time. Handing out the last ad starts the next load.
 */
public class MobvistaCache implements NativeListener.NativeAdListener {

    private MobVistaParams mParams;
    private MvNativeHandler mNativeHandler;
    private List<Campaign> mCampaigns = new ArrayList<>();
    private int mTemplate;
    private int mShowCount;
    private long mLoadTime;
    private boolean mLoading;
    private GroupMobCallbackToGroupManager mGroupManager;
    private AdDataCallBack mCallback;

    public MobvistaCache(Application application, MobVistaParams params) {
        mParams = params;
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(params.GetMobID());
        properties.put(MobVistaConstans.PROPERTIES_AD_NUM, params.GetCacheCount());
        mNativeHandler = new MvNativeHandler(properties, application);
        mNativeHandler.setAdListener(this);
    }

    public void SetGroupManager(GroupMobCallbackToGroupManager manager) {
        mGroupManager = manager;
    }

    /**
     * The current ad, or null when none is cached (a load is then started).
     */
    public AdvBigItem RxJavaLoad() {
        if (mLoadTime != 0 && System.currentTimeMillis() - mLoadTime > mParams.GetCacheTime()) {
            mCampaigns.clear();
        }
        AdvBigItem item = null;
        if (!mCampaigns.isEmpty()) {
            item = new AdvBigItem(mCampaigns.get(0), mTemplate);
            if (++mShowCount >= mParams.GetTapCount()) {
                mCampaigns.remove(0);
                mShowCount = 0;
            }
        }
        if (mCampaigns.isEmpty()) {
            load(null);
        }
        return item;
    }

    /**
     * Drops the cached ads when clear is set; true when a load is already running.
     */
    public boolean ResetStatus(boolean clear) {
        if (clear) {
            mCampaigns.clear();
            mShowCount = 0;
        }
        return mLoading;
    }

    /**
     * Starts a load unless one is running; a given callback hears the outcome of later loads.
     */
    public void load(AdDataCallBack callback) {
        if (callback != null) {
            mCallback = callback;
        }
        if (!mLoading) {
            mLoading = true;
            mNativeHandler.load();
        }
    }

    public void release() {
        mNativeHandler.release();
        mCampaigns.clear();
        mLoading = false;
        mGroupManager = null;
        mCallback = null;
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        mLoading = false;
        mCampaigns.clear();
        mCampaigns.addAll(campaigns);
        mShowCount = 0;
        mTemplate = template;
        mLoadTime = System.currentTimeMillis();
        if (mGroupManager != null) {
            mGroupManager.onLoadMobSuccess();
        }
        if (mCallback != null) {
            mCallback.onAdLoaded(campaigns, template);
        }
    }

    @Override
    public void onAdLoadError(String message) {
        mLoading = false;
        if (mGroupManager != null) {
            mGroupManager.onLoadMobFailed();
        }
        if (mCallback != null) {
            mCallback.onAdLoadError(message);
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (mGroupManager != null) {
            mGroupManager.onClickMob(campaign);
        }
        if (mCallback != null) {
            mCallback.onAdClick(campaign);
        }
    }
}
