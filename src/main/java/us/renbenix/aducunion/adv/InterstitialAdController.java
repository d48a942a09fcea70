/*
 * Wraps an interstitial ad built from the stored Application, loading by pub id and relaying SDK
 * events to the given listener. showAdv displays it; UcUnionManager calls it from its onAdLoaded.
 */
package us.renbenix.aducunion.adv;

import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.InterstitialAd;

import us.renbenix.aducunion.InitApplicationContextForUnion;
import us.renbenix.aducunion.adv.inter.IAdController;

public class InterstitialAdController implements IAdController {

    /**
     * Created when the controller is built, so InitApplicationContextForUnion.init must run first.
     */
    private final InterstitialAd interstitialAd = new InterstitialAd(InitApplicationContextForUnion.getApplication());

    @Override
    public void startLoad(String pub) {
        final AdRequest adRequest = AdRequest.newBuilder().pub(pub).build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void setAdListener(AdListener adListener) {
        interstitialAd.setAdListener(adListener);
    }

    /**
     * Call only after loading finishes, as UcUnionManager does inside onAdLoaded.
     */
    public void showAdv(){
        interstitialAd.show();
    }
}
