/*
 * Adapts the ad library's AdvStaticsticInterface to BDStatistics, passing each call on with the
 * context from MyApplication rather than one from the caller.
 */
package us.renbenix.selfportrait.model.statistics;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.advconfigdata.Interface.AdvStaticsticInterface;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.selfportrait.model.application.MyApplication;

@SuppressWarnings("WeakerAccess")
public class PokerAdvStatistic implements AdvStaticsticInterface {
    /**
     * Arguments are passed through in the same order; no area key is added here, unlike in
     * PokerStatistics.
     */
    @Override
    public void ReportBD(String category, String action) {
        BDStatistics.onEvent(MyApplication.getAppContext(), category, action);
    }

    @Override
    public void ReportBD(String category, String action, String label) {
        BDStatistics.onEvent(MyApplication.getAppContext(), category, action, label);
    }

    /**
     * The id goes second, before action, which is the position BDStatistics.onEvent receives it
     * in.
     */
    @Override
    public void ReportBD(String category, String id, String action, String label) {
        BDStatistics.onEvent(MyApplication.getAppContext(), category, id, action, label);
    }

    /**
     * The map goes to onEvent as the last argument, after action.
     */
    @Override
    public void ReportBD(String category, String action, HashMap<String, String> map) {
        BDStatistics.onEvent(MyApplication.getAppContext(), category, action, map);
    }

    @Override
    public void ReportBDNoKey(String key) {

    }

    /**
     * Goes to onEventNoKey, which takes a key and a value with no category.
     */
    @Override
    public void ReportBDNoKey(String key, String value) {
        BDStatistics.onEventNoKey(MyApplication.getAppContext(), key, value);
    }

    @Override
    public void ReportBDNoKey(String key, String action, String label) {

    }

    @Override
    public void ReportBDNoKey(String key, HashMap<String, String> map) {

    }

    @Override
    public void ReportU(String event) {

    }

    @Override
    public void ReportU(String id, String label) {

    }

    @Override
    public void ReportU(String id, int time) {

    }

    @Override
    public void ReportU(String id, Map<String, String> map) {

    }

    @Override
    public void ReportU(String id, Map<String, String> map, int time) {

    }
}
