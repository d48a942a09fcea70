// Part of the UC Union ads SDK stand-in: what its ad types share, a load answered with onAdLoaded on
// the main thread.
package com.ucweb.union.ads;

import android.os.Handler;
import android.os.Looper;

abstract class UnionAd implements Ad {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    AdListener mListener;

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(final AdRequest request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(request);
                if (mListener != null) {
                    mListener.onAdLoaded(UnionAd.this);
                }
            }
        });
    }

    /** Keeps what the ad needs of the request it answers, just before onAdLoaded. */
    void onLoaded(AdRequest request) {
    }
}
