/*
 * Checks that UcUnionManager's shared instance delivers a loaded ad to the caller's callback and
 * is still the same object afterwards.
 */
package us.renbenix.aducunion;

import android.os.Looper;

import com.ucweb.union.ads.NativeAdAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UcUnionManagerTest {
    @Test
    public void loadedAdReachesTheCallerOfTheSharedManager() throws Exception {
        // Sets the static field instance to null, so the next getInstance starts with no manager.
        FreshProcess.setStatic(UcUnionManager.class, "instance", null);
        final List<String> heard = new ArrayList<>();
        UcUnionManager manager = UcUnionManager.getInstance();
        manager.loadAd(new AdDataCallback() {
            @Override public boolean isUICallback() { return true; }
            @Override public void onAdLoaded(NativeAdAssets data) { heard.add("loaded"); }
            @Override public void onAdShowed(NativeAdAssets data) { heard.add("showed"); }
            @Override public void onAdClick(NativeAdAssets data) { heard.add("click"); }
            @Override public void onAdLoadError(String errStr) { heard.add("error"); }
        });
        // Runs the tasks queued on the main looper, so callbacks posted there are heard before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event: the load, with no show, click or error.
        assertEquals("[loaded]", heard.toString());
        assertEquals(manager, UcUnionManager.getInstance());
    }
}
