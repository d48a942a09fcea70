/*
 * Wraps a banner view built from the stored Application, passing the listener and the pub id from
 * IAdController straight to it.
 */
package us.renbenix.aducunion.adv;

import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.BannerAdView;

import us.renbenix.aducunion.InitApplicationContextForUnion;
import us.renbenix.aducunion.adv.inter.IAdController;

public class BannerViewController implements IAdController {

    /**
     * Built when the controller is created, so InitApplicationContextForUnion.init must have run
     * before then.
     */
    private final BannerAdView adView = new BannerAdView(InitApplicationContextForUnion.getApplication());

    @Override
    public void startLoad(String pub) {
        // Each load builds a new request for the given pub id.
        final AdRequest adRequest = AdRequest.newBuilder().pub(pub).build();
        adView.loadAd(adRequest);
    }

    @Override
    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }
}
