/*
 * Runs once when the process starts. It keeps the application object for static lookup, then
 * starts networking, image loading, advert statistics, the advert configuration and modules, and
 * the share SDK, in that order.
 */
package us.renbenix.selfportrait.model.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import us.renbenix.admobvista.InitApplicationContextForModule;
import us.renbenix.admobvista.MobVistaManager;
import us.renbenix.admobvista.StaticsAdv.AdvStaticsInterface;
import us.renbenix.admobvista.StaticsAdv.StaticsManager;
import us.renbenix.aducunion.InitApplicationContextForUnion;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.Statictis.AdvStaticsticManager;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.camera360family.AdvFamilyManager;
import us.renbenix.selfportrait.model.manager.WxShareSdkManager;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.statistics.PokerAdvStatistic;
import us.renbenix.selfportrait.model.statistics.StatisticsKey;

/**
 * Sets up every module before the first screen opens.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, then set for the life of the process.
     */
    private static Context mAppContext;

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because PrismaAdvConfig and the statistics callback below read
        // the context through it.
        mAppContext = this;

        VolleyHelpler.VolleyInit(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 广告统计由应用注入
        AdvStaticsticManager.GetInstance().Init(new PokerAdvStatistic());
        // Each advert event reported here goes to BDStatistics under the area key, with its event
        // id and label unchanged.
        StaticsManager.GetInstance().Init(new AdvStaticsInterface() {
            @Override
            public void Report(String eventid, String eventlabel) {
                BDStatistics.onEvent(mAppContext, StatisticsKey.BD_KEY_AREA, eventid, eventlabel);
            }
        });

        // MobVistaManager reads the ad config when it is built, so the config comes first.
        AdvConfigManager.getInstance().init(this, new PrismaAdvConfig());
        // Takes the configuration manager only after init has run on it above.
        AdvFamilyManager.init(this, AdvConfigManager.getInstance());

        InitApplicationContextForModule.init(this);
        InitApplicationContextForUnion.init(this);
        MobVistaManager.getInstance().initInApp();

        WxShareSdkManager.getInstance().initSDK(this);
    }
}
