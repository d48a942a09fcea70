/*
 * Fetches the advert list, keeps it in memory and in preferences, and downloads each advert image
 * that is not cached yet; later reads fall back to the saved JSON. The links from style to advert
 * live only in memory. bindFilterAndAdv rebuilds them, and it has to run before
 * getAdvDataByProductId or isFilterFree can see any advert or bought style. Click and unlock flags
 * are stored through StoryManager, keyed by package name and by product id, so they survive a
 * restart of the process and a change of the advert list.
 */
package us.renbenix.selfportrait.model.manager;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.DownLoadImage.AdvImageDownloader;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.databean.StyleBean;
import us.renbenix.selfportrait.model.databean.StyleListBean;
import us.renbenix.selfportrait.model.databean.UnlockAdvBean;
import us.renbenix.selfportrait.model.databean.UnlockAdvItemBean;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.network.VolleyCallback;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.model.utils.storage.StoryManager;

/**
 * Adverts that unlock type 3 styles. The advert list comes from the server and is kept in
 * preferences. bindFilterAndAdv gives each type 3 style not yet unlocked the next advert in list
 * order. Once the advert's app was clicked and is installed, its style is unlocked for good.
 */
public class EditUnlockAdvManager {
    private static final String URL_UNLOCK_ADV = "https://adv.example/api/adv/unlock";
    private static final String KEY_UNLOCK_ADV_DATA = "key_unlock_adv_data";
    /**
     * Both prefixes take a suffix: the product id for the unlock flag and the package name for the
     * click flag.
     */
    private static final String KEY_UNLOCKED = "unlock_adv_product_";
    private static final String KEY_CLICKED = "unlock_adv_click_";

    /**
     * Created on first use; every caller shares the cached list and the links it holds.
     */
    private static EditUnlockAdvManager mInstance;

    private UnlockAdvBean mAdvData;
    /**
     * Product id to its advert; filled only for type 3 styles that were not unlocked when the list
     * was bound.
     */
    private Map<String, UnlockAdvItemBean> mBindAdv = new HashMap<>();
    /**
     * Product id to every type 3 style of the last bound list, including those without an advert,
     * so their purchase can still be checked.
     */
    private Map<String, StyleBean> mBindStyle = new HashMap<>();
    private IapManager mIapManager;

    public static EditUnlockAdvManager getInstance() {
        if (mInstance == null) {
            mInstance = new EditUnlockAdvManager();
        }
        return mInstance;
    }

    public void getServerData() {
        VolleyHelpler.GetVolleyInstance().sendRequestGet(URL_UNLOCK_ADV, new HashMap<String, String>(),
                new VolleyCallback<UnlockAdvBean>(UnlockAdvBean.class) {
                    @Override
                    public void onSuccess(UnlockAdvBean data) {
                        // Replaces the in-memory list at once, but existing links keep the old
                        // adverts until bindFilterAndAdv runs again.
                        mAdvData = data;
                        SPUtils.put(MyApplication.getAppContext(), KEY_UNLOCK_ADV_DATA, new Gson().toJson(data));
                        // The purchase dialog shows an advert's image from the download cache.
                        AdvImageDownloader downloader = AdvConfigManager.getInstance().getImageDownloader();
                        if (data.getAds() != null) {
                            for (UnlockAdvItemBean item : data.getAds()) {
                                String url = item.getImage().getUrl();
                                String path = downloader.getDownloadedImageCachePath(MyApplication.getAppContext(), url);
                                // Only missing images are fetched, so repeated calls do not
                                // download cached images again.
                                if (!new File(path).exists()) {
                                    downloader.download(url, path, null);
                                }
                            }
                        }
                    }

                    // On failure nothing changes, and the list saved by an earlier success stays
                    // in use.
                    @Override
                    public void onFailed(int errno, String errMsg) {
                    }
                });
    }

    /**
     * Null while no advert list was ever received.
     */
    public List<UnlockAdvItemBean> getCacheAdvUnlockData() {
        // The saved JSON is parsed at most once per process; after that mAdvData, set here or by
        // getServerData, is used.
        if (mAdvData == null) {
            String json = (String) SPUtils.get(MyApplication.getAppContext(), KEY_UNLOCK_ADV_DATA, "");
            if (!json.isEmpty()) {
                mAdvData = new Gson().fromJson(json, UnlockAdvBean.class);
            }
        }
        return mAdvData == null ? null : mAdvData.getAds();
    }

    public void bindFilterAndAdv(StyleListBean styleList) {
        mBindAdv.clear();
        mBindStyle.clear();
        List<UnlockAdvItemBean> advList = getCacheAdvUnlockData();
        int next = 0;
        for (StyleBean style : styleList.data) {
            if (style.type != 3) {
                continue;
            }
            mBindStyle.put(style.productId, style);
            // Unlocked styles take no advert, and once the list runs out the rest take none.
            // Example: type 3 styles A (unlocked), B and C with adverts [X]: A gets nothing, B
            // gets X (next becomes 1), and C gets nothing.
            if (advList != null && next < advList.size() && !isUnlockedInHistory(style.productId)) {
                mBindAdv.put(style.productId, advList.get(next++));
            }
        }
    }

    public UnlockAdvItemBean getAdvDataByProductId(String productId) {
        return mBindAdv.get(productId);
    }

    public boolean isUnlockedInHistory(String productId) {
        return StoryManager.getStoryManager().GetBoolean(MyApplication.getAppContext(), KEY_UNLOCKED + productId);
    }

    /**
     * The flag is per package, so one click counts for every style whose advert points to that
     * app.
     */
    public void addClickPackage(String pkgName) {
        StoryManager.getStoryManager().SaveBoolean(MyApplication.getAppContext(), KEY_CLICKED + pkgName, true);
    }

    /**
     * True when the style was unlocked before, when the app of its advert was clicked and is now
     * installed (which unlocks it for good), or when it was bought.
     */
    public boolean isFilterFree(String productId) {
        if (isUnlockedInHistory(productId)) {
            return true;
        }
        UnlockAdvItemBean adv = mBindAdv.get(productId);
        // Both a recorded click and the installed app are needed; installing the app without a
        // click recorded through addClickPackage does not unlock the style.
        if (adv != null && StoryManager.getStoryManager().GetBoolean(MyApplication.getAppContext(), KEY_CLICKED + adv.getPkgName())
                && SystemUtils.isInstallApp(MyApplication.getAppContext(), adv.getPkgName())) {
            // Storing the unlock makes it outlast an uninstall of the app and a later change of
            // the advert list.
            StoryManager.getStoryManager().SaveBoolean(MyApplication.getAppContext(), KEY_UNLOCKED + productId, true);
            return true;
        }
        StyleBean style = mBindStyle.get(productId);
        // An id that was never bound, or any id before bindFilterAndAdv runs, has no style to
        // check, so it counts as not free.
        if (style == null) {
            return false;
        }
        if (mIapManager == null) {
            // Made on first need and reused for every later purchase check.
            mIapManager = new IapManager();
        }
        return mIapManager.checkIsPurchase(style);
    }
}
