/*
 * Builds one shared manager that starts the SDK and, based on the fixed adType, creates a banner,
 * interstitial or native controller. It attaches a listener that forwards loaded, shown and
 * clicked events to the caller's AdDataCallback. loadAd stores that callback and asks the
 * controller to load with the fixed pub id. nativeAdAssets is shared by every event; only the
 * native branch assigns it, so the banner and interstitial branches hand null assets to the
 * callback.
 */
package us.renbenix.aducunion;

import com.ucweb.union.ads.Ad;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.NativeAdAssets;
import com.ucweb.union.ads.UnionAdsSdk;

import us.renbenix.aducunion.adv.BannerViewController;
import us.renbenix.aducunion.adv.InterstitialAdController;
import us.renbenix.aducunion.adv.NativeAdController;
import us.renbenix.aducunion.adv.inter.IAdController;

public class UcUnionManager {
    public static final String AppKey = "YOUR_UNION_APP_KEY";
    private final String PUB = "YOUR_SELFPORTRAIT_NATIVE_PUB";
    /**
     * Final and set to Banner, so initController takes only the banner branch; changing it selects
     * another controller.
     */
    private final AdType adType = AdType.Banner;
    /**
     * Replaced on each loadAd call, so events go to the most recent callback only.
     */
    private AdDataCallback dataCallback;
    private static UcUnionManager instance;
    private IAdController adController;
    private NativeAdAssets nativeAdAssets;

    /**
     * UC sdk必须初始设置ApplicationCOntext；
     */
    private UcUnionManager(){
        // Uses whatever Application InitApplicationContextForUnion.init stored, which is null if
        // init has not run yet.
        UnionAdsSdk.start(InitApplicationContextForUnion.getApplication(), AppKey);
    }

    public static UcUnionManager getInstance(){
        if (instance == null){
            instance = new UcUnionManager();
            // Runs once, right after construction, so adController exists before any loadAd call.
            instance.initController();
        }
        return  instance;
    }

    public void initController(){
        switch (adType){
            case Banner:
                adController = new BannerViewController();
                adController.setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (dataCallback != null)
                            dataCallback.onAdLoaded(nativeAdAssets);
                    }
                });
                break;
            case Interstitial:
                adController = new InterstitialAdController();
                adController.setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        ((InterstitialAdController)adController).showAdv();
                        if (dataCallback != null)
                            dataCallback.onAdLoaded(nativeAdAssets);
                    }
                });
                break;
            case Native:
                adController = new NativeAdController();
                adController.setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Assets are read from the controller on load and kept, so later shown and
                        // clicked events pass the same assets.
                        nativeAdAssets = ((NativeAdController) adController).getNativeAdAssets();
                        if (dataCallback != null)
                            dataCallback.onAdLoaded(nativeAdAssets);
                    }

                });
                break;
        }
    }

    private void cacheAdData(){
    }

    public void loadAd(AdDataCallback dataCallback){
        this.dataCallback = dataCallback;
        // Relies on adController set by initController; the callback must be stored first because
        // load events read it.
        adController.startLoad(PUB);
    }

    /**
     * Shared listener base that leaves onAdLoaded to each branch and forwards shown and clicked
     * events with the current nativeAdAssets.
     */
    public abstract class AdListenerAdapter implements AdListener {

        /**
         * Errors are not forwarded, so onAdLoadError on the callback is not reached from this
         * manager.
         */
        @Override
        public void onAdError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdShowed(Ad ad) {
            if (dataCallback != null)
                dataCallback.onAdShowed(nativeAdAssets);
        }

        @Override
        public void onAdClosed(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {
            if (dataCallback != null)
                dataCallback.onAdClick(nativeAdAssets);
        }
    }
}
