/*
 * Keeps one native ad, created from the first Context passed in, plus one listener that relays
 * loaded, shown and clicked events to the latest callback given to load. Each event reads the
 * assets fresh from the ad rather than caching them. load stores the callback and requests an ad
 * for the fixed pub id; registerView binds the caller's views for interaction, and isReady reports
 * whether assets are present.
 */
package us.renbenix.aducunion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.union.ads.Ad;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.NativeAd;

public class UnionNativeCacheManager {
    private final String PUB = "YOUR_POKER_NATIVE_PUB";
    private NativeAd nativeAd;
    private AdDataCallback dataCallback;

    private static UnionNativeCacheManager instance;

    /**
     * If NativeAd construction throws, the trace is printed and nativeAd stays null with no
     * listener attached.
     */
    private UnionNativeCacheManager(Context context){
        try {
            nativeAd = new NativeAd(context);
            // adListener is already assigned here, because field initializers run before the
            // constructor body.
            initAction();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static UnionNativeCacheManager getInstance(Context context){
        if (instance == null){
            // Only the first Context is used; Contexts passed in later calls are ignored.
            instance = new UnionNativeCacheManager(context);
        }
        return instance;
    }

    private void initAction(){
        nativeAd.setAdListener(adListener);
    }

    public void registerView(ViewGroup containerView, final View touchView){
        nativeAd.registerViewForInteraction(containerView, touchView);
    }

    public void registerView(ViewGroup containerView){
        // The container acts as its own touch view.
        nativeAd.registerViewForInteraction(containerView, containerView);
    }

    public void load(AdDataCallback callback){
        // Stored before the request so the load event finds it.
        this.dataCallback = callback;
        loadAdRequst();
    }

    public boolean isReady(){
        // True once the ad holds assets.
        return nativeAd.getNativeAdAssets() != null;
    }

    public String getAdvId(){
        return nativeAd.getId();
    }

    private void loadAdRequst() {
        final AdRequest adRequest = AdRequest.newBuilder().pub(PUB).build();
        nativeAd.loadAd(adRequest);
    }


    /**
     * Errors and close events are dropped; the other events pass the ad's current assets.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (dataCallback != null)
                dataCallback.onAdLoaded(nativeAd.getNativeAdAssets());
        }

        @Override
        public void onAdShowed(Ad ad) {
            if (dataCallback != null)
                dataCallback.onAdShowed(nativeAd.getNativeAdAssets());
        }

        @Override
        public void onAdClosed(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {
            if (dataCallback != null)
                dataCallback.onAdClick(nativeAd.getNativeAdAssets());
        }
    };
}
