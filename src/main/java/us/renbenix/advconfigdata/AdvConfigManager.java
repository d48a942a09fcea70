package us.renbenix.advconfigdata;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.advconfigdata.DispatcherData.AdvTask;
import us.renbenix.advconfigdata.DownLoadImage.AdvImageDownloader;
import us.renbenix.advconfigdata.Utils.AdvLog;
import us.renbenix.advconfigdata.Utils.AdvUtils;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.selfportrait.model.application.PrismaAdvConfig;

/**
 * The advert configuration: fetched from the server when due, kept (as its JSON) for the next
 * start. Its data holds "items" (adverts, each at a guid with a priority), "control" (switches
 * and numbers) and "updateInterval" (seconds between fetches).
 */
public class AdvConfigManager {

    private static final String TAG = "AdvConfigManager";
    private static final String PREFS_NAME = "adv_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final long DEF_UPDATE_INTERVAL = 3600;

    private static AdvConfigManager mInstance;

    private Application mApplication;
    private PrismaAdvConfig mAdvConfig;
    private AdvImageDownloader mImageDownloader;
    private volatile Map<String, List<AdvItem>> mItems = new HashMap<>();
    private volatile JSONObject mControl = new JSONObject();
    private volatile long mUpdateInterval = DEF_UPDATE_INTERVAL;
    private volatile boolean mUpdating;

    public static synchronized AdvConfigManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdvConfigManager();
        }
        return mInstance;
    }

    /**
     * Takes the app's config and reads the configuration kept by the last fetch.
     */
    public void init(Application application, PrismaAdvConfig config) {
        mApplication = application;
        mAdvConfig = config;
        mImageDownloader = new AdvImageDownloader(application);
        mUpdating = false;
        parse(getPrefs().getString(KEY_CONFIG, null));
    }

    /**
     * Fetches the configuration in the background when the last fetch is older than the update
     * interval, keeps it and starts downloading the images of its items.
     */
    public void scheduleUpdate() {
        long now = System.currentTimeMillis();
        long last = getPrefs().getLong(KEY_UPDATE_TIME, 0);
        if (mUpdating || (last <= now && now - last < mUpdateInterval * 1000)) {
            return;
        }
        mUpdating = true;
        final String url = mAdvConfig.getConfigUrl();
        final Application application = mApplication;
        new AdvTask() {
            @Override
            protected void doInBackground() {
                try {
                    JSONObject response = new JSONObject(AdvUtils.get(url));
                    // an answer for an earlier init (another Application) is dropped
                    if (response.optInt("status") == 200 && application == mApplication) {
                        String data = response.getJSONObject("data").toString();
                        parse(data);
                        getPrefs().edit().putString(KEY_CONFIG, data)
                                .putLong(KEY_UPDATE_TIME, System.currentTimeMillis()).commit();
                        for (List<AdvItem> items : mItems.values()) {
                            for (AdvItem item : items) {
                                loadDownloadedImage(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    AdvLog.Log(TAG, "update failed: " + e);
                }
                mUpdating = false;
            }
        }.execute();
    }

    private void parse(String data) {
        Map<String, List<AdvItem>> items = new HashMap<>();
        JSONObject control = new JSONObject();
        long interval = DEF_UPDATE_INTERVAL;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                AdvItem[] array = new Gson().fromJson(json.optString("items", "[]"), AdvItem[].class);
                for (AdvItem item : array) {
                    List<AdvItem> list = items.get(item.guid);
                    if (list == null) {
                        list = new ArrayList<>();
                        items.put(item.guid, list);
                    }
                    list.add(item);
                }
                if (json.optJSONObject("control") != null) {
                    control = json.optJSONObject("control");
                }
                interval = json.optLong("updateInterval", DEF_UPDATE_INTERVAL);
            } catch (Exception e) {
                AdvLog.Log(TAG, "bad configuration: " + e);
            }
        }
        mItems = items;
        mControl = control;
        mUpdateInterval = interval;
    }

    private SharedPreferences getPrefs() {
        return mApplication.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The item of the guid with the highest priority (the first of them on a tie), null when the
     * guid has none.
     */
    public AdvItem getItemHightPrioritys(String guid) {
        List<AdvItem> list = mItems.get(guid);
        AdvItem best = null;
        if (list != null) {
            for (AdvItem item : list) {
                if (best == null || item.priority > best.priority) {
                    best = item;
                }
            }
        }
        return best;
    }

    /**
     * The first item of the guid, null when it has none.
     */
    public AdvItem getItem(String guid) {
        List<AdvItem> list = mItems.get(guid);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public AdvItem loadDownloadedImage(String guid) {
        return loadDownloadedImage(getItemHightPrioritys(guid));
    }

    /**
     * The item with its downloaded paths set once its icon and file are in the cache; otherwise
     * starts downloading what is missing and returns null. An item without images is returned
     * as it is.
     */
    public AdvItem loadDownloadedImage(AdvItem item) {
        if (item == null) {
            return null;
        }
        String iconPath = cachedPath(item.iconUrl);
        String filePath = cachedPath(item.fileUrl);
        if (iconPath == null || filePath == null) {
            return null;
        }
        item.downloadedIconPath = iconPath;
        item.downloadedFilePath = filePath;
        return item;
    }

    // "" for no url, the cached file's path, or null while it is being downloaded
    private String cachedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = mImageDownloader.getDownloadedImageCachePath(mApplication, url);
        if (new File(path).exists()) {
            return path;
        }
        mImageDownloader.download(url, path, null);
        return null;
    }

    public boolean GetOpenKey(String key, boolean def) {
        return mControl.optBoolean(key, def);
    }

    public int getAdvControlInt(String key, int def) {
        return mControl.optInt(key, def);
    }

    public boolean GetKuaifaOpen() {
        return GetOpenKey("kuaifaOpen", false);
    }

    public String GetAppName() {
        return mAdvConfig.getAppName();
    }

    public String GetShowAppName() {
        return mAdvConfig.getShowAppName();
    }

    public PrismaAdvConfig getAdvConfig() {
        return mAdvConfig;
    }

    public AdvImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
