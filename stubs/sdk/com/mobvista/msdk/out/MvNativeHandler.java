// Stand-in for the MobVista SDK's native-ad request: load() answers on the main thread with as many
// campaigns as the request's "ad_num" asks (1 if unset), each built from its "unit_id".
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.msdk.MobVistaConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    // every answer is a big-image ad of MobVista's own (type 3 would be Facebook's)
    private static final int TEMPLATE_BIG_IMAGE = 2;
    private static final int TYPE_MOBVISTA = 1;
    private static final String IMAGE_BASE = "https://adv.example/files/";

    private final Map<String, Object> mProperties;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener mListener;
    private boolean mReleased;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        mProperties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MobVistaConstans.PROPERTIES_UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        mListener = listener;
    }

    public void load() {
        final String unitId = String.valueOf(mProperties.get(MobVistaConstans.PROPERTIES_UNIT_ID));
        Object num = mProperties.get(MobVistaConstans.PROPERTIES_AD_NUM);
        final int count = num == null ? 1 : Integer.parseInt(String.valueOf(num));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased || mListener == null) {
                    return;
                }
                if (count < 1) {
                    mListener.onAdLoadError("no ad asked for unit " + unitId);
                    return;
                }
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    campaigns.add(new Campaign("Ad " + i + " of unit " + unitId, IMAGE_BASE + "mv_image.png", TYPE_MOBVISTA));
                }
                mListener.onAdLoaded(campaigns, TEMPLATE_BIG_IMAGE);
            }
        });
    }

    public void release() {
        mReleased = true;
        mListener = null;
    }
}
