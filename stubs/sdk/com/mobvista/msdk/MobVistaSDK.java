// Stand-in for the MobVista SDK's entry point: configuration map, init (always succeeds) and preload.
package com.mobvista.msdk;

import android.content.Context;

import java.util.Map;

public interface MobVistaSDK {
    Map<String, String> getMVConfigurationMap(String appId, String appKey);

    void init(Map<String, String> config, Context context);

    void preload(Map<String, Object> params);
}
