/*
 * Serves Mobvista ad data to feed items that share one MobvistaCache, registering itself with that
 * cache as its group manager. An item asks GetCacheMobData for data, which records the input,
 * drops any pending listener for that ad id and takes a fresh item from the cache, falling back to
 * the last item handed out for that id. Items registered through AddCallback are offered new data
 * in onLoadMobSuccess, but only while they report being visible. Clicks are counted in statistics
 * only when the manager was built for the home feed type.
 */
package us.renbenix.admobvista;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mobvista.msdk.out.Campaign;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import us.renbenix.admobvista.DataBean.FeedAdvData;
import us.renbenix.admobvista.DataBean.InputAdvItem;
import us.renbenix.admobvista.Interface.GroupMobCallbackToGroupManager;
import us.renbenix.admobvista.StaticsAdv.InspireStaticeConfig;
import us.renbenix.admobvista.StaticsAdv.StaticsManager;

public class GroupHomeFeedsMobManager implements GroupMobCallbackToGroupManager {
    private MobvistaCache mMobEngin;
    private Map<String, InputAdvItem> mSrcData;
    /**
     * Items waiting for refreshed ad data, keyed by ad id; a key holds at most one listener.
     */
    private Map<String, GroupMobCallbackToItem> mCallback;
    /**
     * Last non-null ad item handed out for each ad id, used when the cache has nothing new to
     * give.
     */
    private Map<String, AdvBigItem> mHistroyData;
    /**
     * Compared with InspireStaticeConfig.STATICE_TYPE_HOMEFEED to decide whether clicks are
     * reported.
     */
    private int mTypeFrom;

    public GroupHomeFeedsMobManager(MobvistaCache engin, int typeFrom) {
        mMobEngin = engin;
        mSrcData = new HashMap<>();
        mCallback = new HashMap<>();
        mHistroyData = new HashMap<>();
        Log.e("test", "group mobvistacahe:" + mMobEngin.toString());
        // Passes this object to the cache; this class implements GroupMobCallbackToGroupManager,
        // whose methods below react to load results.
        mMobEngin.SetGroupManager(this);
        mTypeFrom = typeFrom;
    }

    /**
     * Replaces any listener under the key; passing null just removes the existing one.
     */
    public void AddCallback(String key, GroupMobCallbackToItem lisenter) {
        mCallback.remove(key);
        if (lisenter != null) {
            mCallback.put(key, lisenter);
            Log.e("test", "add callback key:" + key);
        }
    }

    private void RemoveCallback(String key) {
        mCallback.remove(key);
        Log.e("test", "remove callback key:" + key);
    }

    private void AddSrcData(InputAdvItem inputAdv) {
        String key = inputAdv.advId;
        mSrcData.remove(key);
        mSrcData.put(key, inputAdv);

    }

    /**
     * Returns null for a null input, an empty advId or null advData; otherwise a new item from
     * RxJavaLoad when it has one, else the item stored earlier for this advId, which is null if
     * none was stored.
     */
    public AdvBigItem GetCacheMobData(InputAdvItem inputAdv) {
        if (inputAdv == null || TextUtils.isEmpty(inputAdv.advId) || inputAdv.advData == null) {
            return null;
        }
        AddSrcData(inputAdv);
        AdvBigItem advBigItem;
        // Clears the pending listener for this id, so a caller that wants a later refresh must
        // call AddCallback after this method.
        RemoveCallback(inputAdv.advId);
        advBigItem = mMobEngin.RxJavaLoad();
        if (advBigItem != null) {
            mHistroyData.remove(inputAdv.advId);
            mHistroyData.put(inputAdv.advId, advBigItem);
        } else {
            advBigItem = mHistroyData.get(inputAdv.advId);
        }

        return advBigItem;
    }

    @Override
    public void onLoadMobSuccess() {
        NotifyToRefresh();
    }

    @Override
    public void onLoadMobFailed() {

    }

    /**
     * Drops every listener, so no item is notified by a later successful load until it registers
     * again.
     */
    public void ResetWhenRefreshSuccess() {
        mCallback.clear();
    }

    public void ResetWhenRefresh() {
        // A new load with a null argument starts only when ResetStatus(true) returns false.
        if (!mMobEngin.ResetStatus(true)) {
            mMobEngin.load(null);
        }
    }

    /**
     * Each visible listener gets its own RxJavaLoad call, so two visible items may receive
     * different ad items; invisible ones are skipped, and notified listeners stay in the map.
     */
    private void NotifyToRefresh() {

        Iterator<Map.Entry<String, GroupMobCallbackToItem>> entries = mCallback.entrySet().iterator();
        Log.e("test", "start callback , size:" + mCallback.size());
        while (entries.hasNext()) {
            Map.Entry<String, GroupMobCallbackToItem> entry = entries.next();
            GroupMobCallbackToItem groupInterface = entry.getValue();
            if (groupInterface.IsItemVisible()) {
                Log.e("test", "NotifyToRefresh callback key:" + entry.getKey());
                AdvBigItem advItem = mMobEngin.RxJavaLoad();
                // A null result leaves that item's current data unchanged.
                if (advItem != null) {
                    groupInterface.UpdateMobData(advItem);
                }
            }
        }
    }

    /**
     * Decides only from advData.advData.imageData being non-null and non-empty.
     */
    public boolean IsHasDefualtData(Context context,InputAdvItem advData) {
        if (advData != null && advData.advData != null && advData.advData.imageData != null && advData.advData.imageData.size() != 0) {
            return true;
        }
        return false;
    }


    /**
     * Builds a Mobvista-type FeedAdvData with both data fields null and a key from getAdvKey;
     * returns null when the input, its advData or its mvId is missing or empty.
     */
    public FeedAdvData GetConstructMobData(Context context,InputAdvItem advData) {
        FeedAdvData cacheData = null;
        if (advData != null && advData.advData != null && !TextUtils.isEmpty(advData.advData.mvId)) {
            cacheData = new FeedAdvData();
            cacheData.mType = Config.ADV_TYPE_MOBVISTA;
            cacheData.mKey = MobVistaManager.getAdvKey(advData.advData.mvId,advData.advData.fbId, advData.advData.admId);
            cacheData.mMobVistaData = null;
            cacheData.mBrandData = null;
        }

        return  cacheData;
    }

    @Override
    public void onClickMob(Campaign campainer) {
        // Home feed clicks always send the third-party click event; a campaign whose getType() is
        // 3 also sends the second event, and other source types report nothing.
        if (campainer != null)
        {
            if(mTypeFrom == InspireStaticeConfig.STATICE_TYPE_HOMEFEED)
            {
                StaticsManager.GetInstance().Report(InspireStaticeConfig.HOME_FEEDS_ADV_THIRD_CLICK, "facebook");
                if(campainer.getType() == 3)
                {
                    StaticsManager.GetInstance().Report(InspireStaticeConfig.HOME_FEEDS_ADV_FACEBOOK_CLICK, "facebook");
                }
            }
        }
    }
}
