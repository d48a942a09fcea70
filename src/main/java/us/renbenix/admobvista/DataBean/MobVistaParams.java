/*
 * Settings bundle for the ad network layer: cache size and lifetime, a tap count, network and
 * platform ids, a UI handler, a background loading handler and a multi-template flag. The
 * constructor fills every field through its setters, and any setter can change a value later.
 * Nothing is validated, so zero counts or null ids and handlers pass through unchanged. A static
 * image option set is shared by all instances.
 */
package us.renbenix.admobvista.DataBean;

import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 初始化相关参数
 */
public class MobVistaParams {
    private  int mCacheCount;
    private long mCacheTime;
    private  int mTapCount;
    private Handler mUIHandler =null;
    private Handler mLoadHandler = null;
    private String  mMobId =null;
    private String  mFbId =null;
    /**
     * This false default never survives construction, because the constructor always calls
     * SetMultiTemplate.
     */
    private boolean mbMultiTemplate = false;
    private String mGpId =null;

    /**
     * Static and shared by every instance: images go to disk cache only, not to memory, so
     * reassigning it affects all users.
     */
    public static DisplayImageOptions mCacheOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true).build();

    /**
     * The second handler argument is the one later returned by GetBackHandler, the first by
     * GetUIHandler.
     */
    public MobVistaParams(int cacheCount, long cacheTime, int TapCount,String mobid,String fid,Handler handler,Handler loadhanler,String gpid,boolean bMultiTemplate) {
        this.SetCacheCount(cacheCount);
        this.SetCacheTime(cacheTime);
        this.SetTapCount(TapCount);
        this.SetMobId(mobid);
        this.SetFBid(fid);
        this.SetUIHandler(handler);
        this.SetBackHandler(loadhanler);
        this.SetMultiTemplate(bMultiTemplate);
        this.SetGpId(gpid);
    }
    public long GetCacheTime() {
        return mCacheTime;
    }

    public void SetCacheTime(long time) {
        this.mCacheTime = time;
    }

    public int GetTapCount() {
        return mTapCount;
    }

    public void SetTapCount(int tapcount) {
        this.mTapCount = tapcount;
    }
    public void SetBackHandler(Handler bkHandler) {
        this.mLoadHandler = bkHandler;
    }
    public Handler GetBackHandler() {
        return this.mLoadHandler;
    }
    public Handler GetUIHandler() {
        return this.mUIHandler;
    }


    public void SetUIHandler(Handler handler) {
        this.mUIHandler = handler;
    }
    public void SetMobId(String  mobid) {
        this.mMobId = mobid;
    }

    public String GetMobID() {
        return mMobId;
    }

    public void SetMultiTemplate(boolean bMultiTemplate) {
        this.mbMultiTemplate= bMultiTemplate;
    }
    public boolean GetMultiTemplate() {
        return mbMultiTemplate;
    }
    public String GetFBid() {
        return mFbId;
    }

    public void SetFBid(String fbid) {
        this.mFbId = fbid;
    }

    public void SetCacheCount(int cachecount) {
        this.mCacheCount = cachecount;
    }

    public int GetCacheCount() {
        return this.mCacheCount;
    }

    public String GetGpId() {
        return mGpId;
    }

    public void SetGpId(String mGpId) {
        this.mGpId = mGpId;
    }
}
