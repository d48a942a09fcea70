package us.renbenix.selfportrait.model.bigdata;

import com.umeng.analytics.MobclickAgent;

import us.renbenix.selfportrait.model.application.MyApplication;

/**
 * Sets up the analytics behind BDStatistics (Umeng, normal scenario).
 */
public class InitBigData {

    public static void initBDSDK() {
        MobclickAgent.setScenarioType(MyApplication.getAppContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
