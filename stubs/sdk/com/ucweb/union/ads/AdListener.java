// Stand-in for the UC Union ads SDK's listener of an ad's load, show, click and close.
package com.ucweb.union.ads;

public interface AdListener {
    void onAdError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdShowed(Ad ad);

    void onAdClosed(Ad ad);

    void onAdClicked(Ad ad);
}
