/*
 * Reports which of a fixed set of related apps are installed, along with device identifiers, to an
 * activation endpoint, then stores the settings the server returns. Execute starts a worker thread
 * unless a report is already in flight or one has already succeeded in this process; both states
 * live in static flags shared by every instance. The worker throttles itself using the interval
 * and last-send time saved from the previous response. It then builds the POST parameters, and the
 * response callback saves the new interval, time, pixel limit and upload switch through
 * StoryManager.
 */
package us.renbenix.selfportrait.model.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import us.renbenix.selfportrait.model.utils.AppInfo;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.model.utils.storage.StoryManager;

public class UpLoadTask {
    private Context mContext;
    /**
     * Cleared on every early exit of the worker and in both callbacks, so at most one report runs
     * at a time across all instances.
     */
    private static AtomicBoolean mbDoing = new AtomicBoolean(false);
    /**
     * Set only after a response has been fully parsed and saved. Once it is true, Execute does
     * nothing for the rest of the process.
     */
    private static AtomicBoolean mSuccess = new AtomicBoolean(false);
    public  void Execute() {
        if (!mbDoing.get()) {
            if (!mSuccess.get()) {
                mbDoing.set(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long lasttime = StoryManager.getStoryManager().GetIntValue(mContext, "active_lasttime");
                        long curTime = System.currentTimeMillis();
                        int interval = (int) StoryManager.getStoryManager().GetIntValue(mContext,"active_interval");
                        // lasttime is in milliseconds and interval is in seconds, hence the
                        // division by 1000.
                        if (((curTime - lasttime) / 1000) < interval) {
                            // For example, a last send 30,000 ms ago with a 60-second interval
                            // gives 30 < 60, so the worker clears the busy flag and stops without
                            // sending.
                            mbDoing.set(false);
                            return;
                        }
                        List<AppInfo> listApp = SystemUtils.getLocalAppList(mContext);
                        if (listApp != null && listApp.size() > 0) {
                            String upStr = "";
                            for (int i = 0; i < listApp.size(); i++) {
                                AppInfo appInfo = listApp.get(i);
                                // Keeps packages under the "us.renbenix." prefix plus three exact
                                // names, joined with commas; two matches give "a.b,c.d". If the
                                // list is non-empty but nothing matches, p is sent as an empty
                                // string.
                                if (appInfo.packageName.startsWith("us.renbenix.") || appInfo.packageName.equals("camera360.filter.camera.magiccolor") || appInfo.packageName.equals("camera360.photo.filters.hdr.camera") || appInfo.packageName.equals("camera360.selfie.camera.filter.magicskin")) {
                                    if (!TextUtils.isEmpty(upStr)) {
                                        upStr += ",";
                                    }
                                    upStr += appInfo.packageName;
                                }
                            }

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("p", upStr);
                            // Latitude and longitude are always sent as zero.
                            params.put("latitude", "0");
                            params.put("longitude", "0");
                            params.put("android_id", SystemUtils.getAndroidId(mContext));

                            // getAdvertisingIdInfo blocks and must not run on the main thread.
                            try {
                                params.put("advertising_id", AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId());
                            } catch (Exception e) {
                                // Any failure in the lookup sends "-1" instead, so the report
                                // still goes out.
                                params.put("advertising_id", "-1");
                                e.printStackTrace();
                            }

                            VolleyHelpler.GetVolleyInstance().sendRequestPost("https://api.example/promotion/device/active", params, new VolleyCallbackSrc() {
                                @Override
                                public void onSuccess(String data) {
                                    // The busy flag is cleared before parsing. A malformed reply
                                    // therefore still frees the task for another attempt, and
                                    // mSuccess stays false.
                                    mbDoing.set(false);
                                    if (data != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            if (jsonObject != null) {
                                                JSONObject datajson = jsonObject.getJSONObject("data");
                                                if (datajson != null) {
                                                    // Expects data.upInterval (in seconds, as the
                                                    // throttle check reads it) and data.maxPixels. A
                                                    // missing key throws, the exception is swallowed and
                                                    // nothing is saved.
                                                    int timeval = datajson.getInt("upInterval");
                                                    int pixs = datajson.getInt("maxPixels");
                                                    // The performance key is optional; when it is
                                                    // absent, the upload switch is saved as false rather
                                                    // than left at its previous value.
                                                    if (datajson.has("performance")) {
                                                        boolean bUpload = datajson.getBoolean("performance");
                                                        StoryManager.getStoryManager().SaveBoolean(mContext,"upload_open",bUpload);
                                                    } else {
                                                        StoryManager.getStoryManager().SaveBoolean(mContext,"upload_open",false);
                                                    }
                                                    StoryManager.getStoryManager().SaveIntValue(mContext,"active_interval", timeval);
                                                    // Restarts the throttle window from the moment the
                                                    // reply arrived, not from when the request was sent.
                                                    StoryManager.getStoryManager().SaveIntValue(mContext, "active_lasttime", System.currentTimeMillis());
                                                    StoryManager.getStoryManager().SaveIntValue(mContext,"active_maxpixs", pixs);
                                                    mSuccess.set(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                @Override
                                public void onFailed(int erron, String errMsg) {
                                    mbDoing.set(false);
                                }
                            });
                        } else {
                            // A null or empty app list ends the attempt without sending any
                            // request.
                            mbDoing.set(false);
                        }
                    }
                }).start();
            }

        }
    }



    public UpLoadTask(Context context) {
        mContext = context;
    }
}
