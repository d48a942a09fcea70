/*
 * Posts one timing value to a performance endpoint on a background thread: as makePhotoTime when
 * bCreateArt is true, and as uploadPhotoTime otherwise. A static flag shared by all instances
 * marks a report in flight. Execute calls made while the flag is set are dropped, not queued, and
 * only the success and failure callbacks clear it.
 */
package us.renbenix.selfportrait.model.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportStaticesTask {
    private Context mContext;
    private static AtomicBoolean mbDoing = new AtomicBoolean(false);

    public ReportStaticesTask(Context context) {
    mContext = context;
    }

    public  void Execute(final boolean bCreateArt,final String  time) {
        if (!mbDoing.get()) {
            mbDoing.set(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    if (bCreateArt) {
                        params.put("makePhotoTime", time);
                    }else {
                        params.put("uploadPhotoTime", time);
                    }
                    VolleyHelpler.GetVolleyInstance().sendRequestPost("https://api.example/promotion/performance/index", params, new VolleyCallbackSrc() {
                        @Override
                        public void onSuccess(String data) {
                            mbDoing.set(false);
                        }

                        @Override
                        public void onFailed(int erron, String errMsg) {
                            mbDoing.set(false);
                        }
                    });
                }
            }).start();

        }
    }

}
