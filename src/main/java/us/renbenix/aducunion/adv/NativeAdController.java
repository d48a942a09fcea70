/*
 * Wraps one native ad built from the stored Application. It loads by pub id, relays SDK events to
 * the given listener, binds caller views for interaction and exposes the loaded assets.
 * imageFilter picks a cover near a 640 by 800 target size and falls back to the single default
 * cover.
 */
package us.renbenix.aducunion.adv;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.union.ads.AdListener;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.ImageFilter;
import com.ucweb.union.ads.NativeAd;
import com.ucweb.union.ads.NativeAdAssets;

import us.renbenix.aducunion.InitApplicationContextForUnion;
import us.renbenix.aducunion.adv.inter.IAdController;

public class NativeAdController implements IAdController {

    private final NativeAd nativeAd;
    /**
     * Target cover size passed to ImageFilter.filter.
     */
    private final int expectImage_Width = 640;
    private final int expectImage_Height = 800;

    public NativeAdController(){
        // Needs InitApplicationContextForUnion.init to have stored the Application before this
        // constructor runs.
        nativeAd = new NativeAd(InitApplicationContextForUnion.getApplication());
    }

    @Override
    public void startLoad(String pub) {
        final AdRequest adRequest = AdRequest.newBuilder().pub(pub).build();
        nativeAd.loadAd(adRequest);
    }

    @Override
    public void setAdListener(AdListener adListener) {
        nativeAd.setAdListener(adListener);
    }

    public void registerView(ViewGroup containerView, final View touchView){
        nativeAd.registerViewForInteraction(containerView, touchView);
    }

    public void registerView(ViewGroup containerView){
        // The container acts as its own touch view.
        nativeAd.registerViewForInteraction(containerView, containerView);
    }

    public NativeAdAssets getNativeAdAssets(){
        return nativeAd.getNativeAdAssets();
    }

    private NativeAdAssets.Image imageFilter(NativeAdAssets assets){
        // Asks the library to choose, from all covers, one suited to the 640 by 800 target.
        NativeAdAssets.Image img = ImageFilter.filter(assets.getCovers(), expectImage_Width, expectImage_Height);
        // When nothing matches, falls back to the single cover, which may itself be null.
        if (img == null)
            img = assets.getCover();
        return img;
    }
}
