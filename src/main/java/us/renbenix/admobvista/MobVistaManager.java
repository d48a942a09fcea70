/*
 * Lazily created singleton that decides at construction whether Mobvista ads can run for this
 * device and locale, or else whether the Kuaifa SDK is present, and reads cache limits from
 * AdvConfigManager. initInApp starts SDK initialization on a background HandlerThread; the state
 * moves from INIT_NOT through INIT_ING to INIT_SUC or INIT_ERR, and listeners added with
 * addInitListerner are called on the main thread once it settles. After success, getMobCache hands
 * out one MobvistaCache per slot, built on the shared main and load handlers, and the app wall
 * methods preload or open the SDK wall.
 */
package us.renbenix.admobvista;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import us.renbenix.admobvista.DataBean.MobVistaParams;
import us.renbenix.admobvista.Interface.AdInitListener;
import us.renbenix.admobvista.Utils.ChannelUtils;
import us.renbenix.admobvista.Utils.PhoneLocale;
import us.renbenix.admobvista.Utils.Util;
import us.renbenix.advconfigdata.AdvConfigManager;

public class MobVistaManager {

    private static final int DEF_DATA_CACHE_COUNT = 1;// mobvista保存广告个数
    private static final int DEF_ITEM_CAP_COUNT = 1;// mobvista广告展示间隔
    private static final int DEF_IMG_PRELOAD_COUNT =1;//预检测个数
    /**
     * Counted in seconds; the constructor multiplies by 1000 for mCacheTime.
     */
    private static final int DEF_CACHE_TIME = 300;//默认请求广告间隔5分钟
    /**
     * Created by the first getInstance call, with no locking around the check.
     */
    private static MobVistaManager INSTANCE;
    private Context mApplicationContext;
    /**
     * One cache per mvid_fbid key, filled by getMobCache and released by releaseAll.
     */
    private Map<String, MobvistaCache> mAdCacheMap = new HashMap<>();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners waiting for init to settle; emptied once callback sees INIT_SUC or INIT_ERR.
     */
    private List<AdInitListener> mListeners = new ArrayList<>();
    private boolean mSupportMobVista = false;
    private boolean mSupportKuaifa = false;
    /**
     * volatile because the load thread writes it in initMobvista while other threads read it.
     */
    private volatile int mInitState = INIT_NOT;
    /**
     * Its Handler runs SDK init and is passed to every MobvistaCache this class builds.
     */
    private HandlerThread loadThread;

    private Handler loadHandler;

    private MobVistaManager(Context c) {
        loadThread = new HandlerThread("load handler");

        Util.initialize(c);
        mApplicationContext = c;
        boolean userMob = true;
        //是否是china_rom
        if (!ChannelUtils.isGp(c)) {
            PhoneLocale phoneLocale = PhoneLocale.get(c);
            if (phoneLocale.isMainLandUser(Locale.getDefault())) {
                userMob = false;
            }
        }
        // One device model is excluded regardless of locale.
        boolean bDeviceUnsupported = "ASUS_T00J".equals(Build.MODEL);
        mSupportMobVista = userMob && !bDeviceUnsupported;

        if (mSupportMobVista) {
            // Remote values are clamped: a count below 1 or a cache time below 180 seconds falls
            // back to the default, and a cap below 1 becomes 1. Example: sdkAdvCacheTime 120 gives
            // 300 seconds, so mCacheTime is 300000 ms; 600 gives 600000.
            mDataCacheCount = AdvConfigManager.getInstance().getAdvControlInt("sdkAdvNumLimit",DEF_DATA_CACHE_COUNT);

            if(mDataCacheCount <1)
            {
                mDataCacheCount = DEF_DATA_CACHE_COUNT;
            }

            int cacheTime = AdvConfigManager.getInstance().getAdvControlInt("sdkAdvCacheTime", DEF_CACHE_TIME);
            if(cacheTime <180)
            {
                cacheTime = DEF_CACHE_TIME;
            }

            mCacheTime = cacheTime * 1000;

            mTapCount = AdvConfigManager.getInstance().getAdvControlInt("sdkAdvCap", DEF_ITEM_CAP_COUNT);
            if(mTapCount<1)
            {
                mTapCount = 1;
            }
        } else {
            // Kuaifa is considered only when Mobvista is off: it needs a mainland user,
            // GetKuaifaOpen returning true, and the SDK marker class in the APK.
            if (PhoneLocale.get(c).isMainLandUser(Locale.getDefault()) && AdvConfigManager.getInstance().GetKuaifaOpen()) {
                if (isContainKFinAPK()) {
                    mSupportKuaifa = true;
                } else {
                    mSupportKuaifa = false;
                }
            } else {
                mSupportKuaifa = false;
            }
        }

        // getLooper returns a looper only once the thread is running, so the start must come
        // before the Handler is made.
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper());
    }

    /**
     * Detects the SDK by loading a marker class by name: true if it loads, false on
     * ClassNotFoundException.
     */
    private Boolean isContainKFinAPK() {
        boolean haveSdk = true;
        try {
            Class.forName("com.kf.appstore.sdk.IfKfExist");
            return haveSdk = true;
        } catch (ClassNotFoundException e) {
            haveSdk = false;
        }

        return haveSdk;
    }

    /**
     * get singleInstance
     */
    public static MobVistaManager getInstance() {
        // InitApplicationContextForModule.init must already have run, since the constructor passes
        // that Application to Util.initialize, ChannelUtils and PhoneLocale.
        if (INSTANCE == null) {
            INSTANCE = new MobVistaManager(InitApplicationContextForModule.getApplication());
        }
        return INSTANCE;
    }

    public static final int INIT_NOT = 0;
    public static final int INIT_ING = 1;
    public static final int INIT_SUC = 2;
    public static final int INIT_ERR = 3;

    /**
     * must call initInApp before request ad
     */
    public void initInApp() {
        // With Kuaifa support and no Mobvista, the state stays INIT_NOT and nothing is posted, so
        // listeners wait until SDKInitCallback sets a final state.
        if (mSupportMobVista) {
            initMobvista();
        } else if (!mSupportKuaifa) { //不支持 local 和 mobvista
            // Neither source is available: fail at once and notify waiting listeners on the main
            // thread.
            mInitState = INIT_ERR;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback();
                }
            });
        }
    }

    private boolean hasPreloadWall = false;

    public void preloadAppWall(int appWallUnitId) {
        // Does nothing until init succeeds; then asks the SDK to preload layout type 3 for the
        // unit id, passed as a string.
        if (mInitState != INIT_SUC || !mSupportMobVista) {
            return;
        }

        hasPreloadWall = true;

        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", String.valueOf(appWallUnitId));
        sdk.preload(preloadMap);
    }


    /**
     * call after initInApp
     */
    public boolean gotoWappwall(Context context) {
        // Returns true only when the SDK wall activity class loads and the activity starts; any
        // exception yields false, as does the Kuaifa branch, which does nothing.
        if (mInitState == INIT_SUC) {
            if (mSupportMobVista) {
                try {
                    Class<?> clazz = Class.forName("com.mobvista.msdk.shell.MVActivity");
                    Intent intent = new Intent(context, clazz);
                    intent.putExtra("unit_id", "1544");
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // eat
                }
            } else if (mSupportKuaifa) {
            }
        }
        return false;
    }

    /**
     * 初始化已结束时立即回调，否则加入等待列表
     */
    public void addInitListerner(AdInitListener l) {
        // A settled state answers the listener at once on the caller's thread; otherwise it is
        // queued, null included, and callback skips nulls later.
        if (mInitState == INIT_SUC) {
            if (l != null) l.onAdInitSuccess();
            return;
        }

        if (mInitState == INIT_ERR) {
            if (l != null) l.onAdInitFailed();
            return;
        }
        // mListeners is a plain ArrayList that callback also reads and clears on the main thread.
        mListeners.add(l);
    }

    public boolean supportMobvista(){
        return mSupportMobVista;
    }

    public boolean supportKuaifa(){
        return mSupportKuaifa;
    }

    public void removeInitListener(AdInitListener l) {
        mListeners.remove(l);
    }

    /**
     * Releases every cache but keeps it in mAdCacheMap, so later getMobCache calls return these
     * same instances.
     */
    public void releaseAll() {
        mListeners.clear();
        for (MobvistaCache ad : mAdCacheMap.values()) {
            ad.release();
        }
    }

    /**
     * 得到请求广告引擎
     * @param pos 0 或 1
     * @throws RuntimeException 当pos大于1或者小于0时候
     */
    public MobvistaCache getMobCache(int pos) {
        // The range check runs before the state check, so an out-of-range pos throws even before
        // init succeeds.
        if (pos < 0 || pos > 1) throw new RuntimeException("position range is [0,1]");
        MobvistaCache cache = null;

        if (mInitState != INIT_SUC || !mSupportMobVista) {
            return null;
        }

        // admid stays null for both slots and is passed to MobVistaParams as null.
        String mvid = null;
        String fbid = null;
        String admid = null;
        if (pos == 0) {
            mvid = "1543";
            fbid = "YOUR_FB_PLACEMENT_ID_0";

        }  else if(pos==1){
            mvid = "1546";
            fbid = "YOUR_FB_PLACEMENT_ID_1";
        }

        // The key always contains an underscore, so it is never empty and the isEmpty check always
        // passes.
        String key = mvid+"_"+fbid;
        if (!TextUtils.isEmpty(key)) {
            cache = mAdCacheMap.get(key);
            if (cache == null) {
                // Slot 0 keeps the configured mDataCacheCount, slot 1 a fixed count of 3; both
                // share the cache time, cap and both handlers.
                if (pos == 0) {
                    MobVistaParams params = new MobVistaParams(mDataCacheCount, mCacheTime, mTapCount, mvid, fbid, mMainHandler, loadHandler,admid,false);
                    cache = new MobvistaCache(InitApplicationContextForModule.getApplication(), params);
                } else if (pos == 1) {
                    MobVistaParams params = new MobVistaParams(3, mCacheTime, mTapCount, mvid, fbid, mMainHandler, loadHandler,admid,false);
                    cache = new MobvistaCache(InitApplicationContextForModule.getApplication(), params);
                }

                if (cache != null) {
                    mAdCacheMap.put(key, cache);
                }
            }
        }
        return cache;
    }

    public  static  String getAdvKey(String mvid,String fbid,String  admid)
    {
        // Null when mvid is empty; otherwise joins the three ids with underscores, a null id
        // becoming the text null, e.g. ("a", "b", null) gives a_b_null.
        return TextUtils.isEmpty(mvid) ? null : mvid+"_"+fbid+"_"+admid;

    }

    public Handler getLoadHandler() {
        return loadHandler;
    }

    /**
     * Runs on the main thread through mMainHandler; a state still INIT_NOT or INIT_ING leaves
     * listeners queued.
     */
    private void callback() {
        if (mInitState == INIT_SUC) {
            for (AdInitListener l : mListeners) {
                if (l != null) l.onAdInitSuccess();
            }
            mListeners.clear();
        } else if (mInitState == INIT_ERR) {
            for (AdInitListener l : mListeners) {
                if (l != null) l.onAdInitFailed();
            }
            mListeners.clear();
        }
    }

    private void initMobvista() {
        // Any earlier attempt blocks a retry, a failed one included, so after INIT_ERR only
        // SetInitStatus or SDKInitCallback can change the state.
        if (mInitState == INIT_SUC || mInitState == INIT_ING || mInitState == INIT_ERR) return;
        mInitState = INIT_ING;

        try {
            // 初始化config
            final MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            // The configuration map is built on the calling thread and only sdk.init runs on the
            // load thread; the state is written before the notify is posted, so callback sees the
            // final value.
            final Map<String, String> map = sdk.getMVConfigurationMap("YOUR_MOBVISTA_APP_ID", "YOUR_MOBVISTA_APP_KEY");
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sdk.init(map, InitApplicationContextForModule.getApplication());

                        mInitState = INIT_SUC;

                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback();
                            }
                        });
                    } catch (Exception e) {
                        mInitState = INIT_ERR;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // 不支持 mobvista
            // 有可能有 kuaifa
            mInitState = INIT_ERR;
            // A failure while getting the SDK or building its config also ends in INIT_ERR with
            // the same main-thread notify.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback();
                }
            });
        }
    }

    // mobvista保存广告个数
    private int mDataCacheCount;

    // 广告缓存时间(毫秒)
    private long mCacheTime;


    // mobvista广告展示间隔
    private int mTapCount;

    /**
     * Changes the state without notifying listeners; SDKInitCallback sets it and then posts
     * callback.
     */
    public void SetInitStatus(int status) {
        mInitState = status;
    }

    public void SDKInitCallback(int status) {
        mInitState = status;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback();
            }
        });
    }

    public int GetInitStatus() {
        return  mInitState;
    }

    public int getCurCache() {
        return mDataCacheCount;
    }

    /**
     * Decided once when the class loads: nextInt(20000) yields 0 to 19999 and 0 through 100 pass,
     * so 101 of 20000 runs, about 0.5 percent, get true.
     */
    public static final boolean NEED_UPLOAD_LOG = new Random().nextInt(20000) <= 100;
}
