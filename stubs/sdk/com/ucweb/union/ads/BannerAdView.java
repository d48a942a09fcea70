// Stand-in for the UC Union ads SDK's banner ad: a load answers onAdLoaded on the main thread (the app
// never puts its banner on screen, so here it is no view).
package com.ucweb.union.ads;

import android.content.Context;

public class BannerAdView extends UnionAd {
    public BannerAdView(Context context) {
    }
}
