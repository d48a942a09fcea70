// Stand-in for the MobVista SDK's factory: hands out one SDK object whose init always succeeds and
// whose preload has nothing to fetch (MvNativeHandler builds its ads when asked).
package com.mobvista.msdk.out;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDKFactory {
    private static final MobVistaSDK SDK = new MobVistaSDK() {
        @Override
        public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> config, Context context) {
        }

        @Override
        public void preload(Map<String, Object> params) {
        }
    };

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
