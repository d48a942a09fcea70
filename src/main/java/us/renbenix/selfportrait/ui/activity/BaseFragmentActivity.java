package us.renbenix.selfportrait.ui.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import us.renbenix.selfportrait.model.statistics.PokerStatistics;

/**
 * Base of the app's screens: reports each screen's stay to the statistics.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PokerStatistics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PokerStatistics.onPause(this);
    }
}
