package us.renbenix.selfportrait.model.statistics;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.advconfigdata.Interface.AdvStaticsticInterface;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.selfportrait.model.application.MyApplication;

/**
 * Each reporting method here hands its arguments unchanged to BDStatistics, adding the application
 * context.
 */
@SuppressWarnings("WeakerAccess")
public class PokerAdvStatistic implements AdvStaticsticInterface {
    @Override
    public void ReportBD(String s, String s1) {
        // The arguments are forwarded in the same order, with no checks on null or empty values.
        BDStatistics.onEvent(MyApplication.getAppContext(), s, s1);
    }

    @Override
    public void ReportBD(String s, String s1, String s2) {
        BDStatistics.onEvent(MyApplication.getAppContext(), s, s1, s2);
    }

    @Override
    public void ReportBD(String s, String s1, String s2, String s3) {
        BDStatistics.onEvent(MyApplication.getAppContext(), s, s1, s2, s3);
    }

    @Override
    public void ReportBD(String s, String s1, HashMap<String, String> hashMap) {
        // The map is passed through as given.
        BDStatistics.onEvent(MyApplication.getAppContext(), s, s1, hashMap);
    }

    @Override
    public void ReportBDNoKey(String s) {

    }

    @Override
    public void ReportBDNoKey(String s, String s1) {
        // This forwards to onEventNoKey with the same arguments.
        BDStatistics.onEventNoKey(MyApplication.getAppContext(), s, s1);
    }

    @Override
    public void ReportBDNoKey(String s, String s1, String s2) {

    }

    @Override
    public void ReportBDNoKey(String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void ReportU(String s) {

    }

    @Override
    public void ReportU(String s, String s1) {

    }

    @Override
    public void ReportU(String s, int i) {

    }

    @Override
    public void ReportU(String s, Map<String, String> map) {

    }

    @Override
    public void ReportU(String s, Map<String, String> map, int i) {

    }
}
