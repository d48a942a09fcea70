// Stand-in for the UC Union ads SDK's interstitial ad: a load answers onAdLoaded on the main thread,
// show reports a loaded ad shown.
package com.ucweb.union.ads;

import android.content.Context;

public class InterstitialAd extends UnionAd {
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    @Override
    void onLoaded(AdRequest request) {
        mLoaded = true;
    }

    public void show() {
        if (mLoaded && mListener != null) {
            mListener.onAdShowed(this);
        }
    }
}
