// Stand-in for the UC Union ads SDK's banner view: a load fills it with a text line built from the
// request and answers onAdLoaded on the main thread; a loaded banner on screen is reported shown, a
// tap on it clicked.
package com.ucweb.union.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdView extends FrameLayout implements Ad {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextView mText;
    private AdListener mListener;
    private boolean mLoaded;

    public BannerAdView(Context context) {
        super(context);
        mText = new TextView(context);
        addView(mText);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(BannerAdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(final AdRequest request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mText.setText(new NativeAdAssets(request).getTitle());
                mLoaded = true;
                if (mListener != null) {
                    mListener.onAdLoaded(BannerAdView.this);
                    if (isAttachedToWindow()) {
                        mListener.onAdShowed(BannerAdView.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && mListener != null) {
            mListener.onAdShowed(this);
        }
    }
}
