// Stand-in for the UC Union ads SDK's native ad: a load answers onAdLoaded on the main thread with
// assets built from the request; registering a view reports it shown, and its clicks as clicks.
package com.ucweb.union.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd extends UnionAd {
    private NativeAdAssets mAssets;
    private String mId;

    public NativeAd(Context context) {
    }

    @Override
    void onLoaded(AdRequest request) {
        mAssets = new NativeAdAssets(request);
        mId = request.pub + "_" + System.currentTimeMillis();
    }

    public NativeAdAssets getNativeAdAssets() {
        return mAssets;
    }

    public String getId() {
        return mId;
    }

    public void registerViewForInteraction(ViewGroup container, View touchView) {
        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(NativeAd.this);
                }
            }
        });
        if (mListener != null) {
            mListener.onAdShowed(this);
        }
    }
}
