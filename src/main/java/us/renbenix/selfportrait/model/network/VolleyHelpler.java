/*
 * Sends HTTP GET and POST requests through a shared request queue after adding app and device
 * parameters and a signature to the URL. VolleyInit must run once before GetVolleyInstance, which
 * otherwise returns null. Each public method passes a fixed tag to one of two sendRequest
 * overloads: one returns a Gson-parsed bean, the other the raw response text. Callbacks get 102
 * when no URL could be built, 104 when the server status is not 200, and 101 otherwise.
 */
package us.renbenix.selfportrait.model.network;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import us.renbenix.bestie.utils.AppUtils;
import us.renbenix.common.network.HttpRequestQueue;
import us.renbenix.common.network.HttpStringRequest;
import us.renbenix.selfportrait.model.application.PrismaAdvConfig;
import us.renbenix.selfportrait.model.databean.BaseBean;
import us.renbenix.selfportrait.model.utils.SystemUtils;

public class VolleyHelpler {
	private String                   TAG = "volley";
	private final String HTTP_SERCRET = "YOUR_HTTP_SECRET";
	private PrismaAdvConfig mPrismaAdvConfig;
	private Application mAppContext;
	/**
	 * Set only on the first VolleyInit call and never reset, so later calls with another
	 * Application are ignored.
	 */
	private static VolleyHelpler mVolleyInstance ;

	public VolleyHelpler(Application application){
		mAppContext = application;
		// The shared queue must be set up here before sendRequest adds any request to it.
		HttpRequestQueue.initInApp(application);
		mPrismaAdvConfig = new PrismaAdvConfig();
	}

	public static void  VolleyInit(Application application) {
		if (mVolleyInstance == null) {
			mVolleyInstance = new VolleyHelpler(application);
		}
	}

	public static VolleyHelpler GetVolleyInstance() {
		return mVolleyInstance;
	}

	public void sendRequestPost(String requesturl, Map<String,String> params, VolleyCallback callback) {
		sendRequest(Request.Method.POST, requesturl, params, TAG, callback);
	}
	public void sendRequestPost(String requesturl, Map<String,String> params, VolleyCallbackSrc callback) {
		sendRequest(Request.Method.POST, requesturl, params, TAG, callback);
	}
	public void sendRequestGet(String requesturl, Map<String,String> params, VolleyCallback callback) {
		sendRequest(Request.Method.GET, requesturl, params, TAG, callback);
	}
	public void sendRequestGet(String requesturl,  Map<String,String> params, VolleyCallbackSrc callback) {
		sendRequest(Request.Method.GET, requesturl, params, TAG, callback);
	}
	/**
	 * The callback's getTClass picks the class that "data" is parsed into; it must be a BaseBean
	 * or the cast fails and the callback gets 101.
	 */
	private void sendRequest(int method, final String requesturl, final Map<String,String> params, final String tag, final VolleyCallback callback) {
		try{
			final String Url = getDefaultParams(requesturl, params);
			if(TextUtils.isEmpty(Url)&&callback!=null){
				callback.onFailed(102, "parmas error");
			}else {
				HttpStringRequest request = new HttpStringRequest(method, Url) {
					@Override
					protected void onResponse(String response) {
						if(callback!=null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int status = jsonObject.getInt("status");
								// A body such as {"status":404,"message":"x"} gives failure 104
								// with "x" even though the HTTP call itself succeeded.
								if(status!= 200){
									callback.onFailed(104,  jsonObject.getString("message"));
								}else {
									String data = jsonObject.getString("data");
									Gson gson = new Gson();
									BaseBean baseBean = (BaseBean) gson.fromJson(data, callback.getTClass());
									// message and status belong to the outer envelope, so they are
									// copied onto the bean after Gson fills it from "data".
									baseBean.message = jsonObject.getString("message");
									baseBean.status = status;
									callback.onSuccess(baseBean);
								}
							} catch (Exception e) {
								// Malformed JSON, a missing key and a failed cast all end here
								// with the same code and text.
								callback.onFailed(101,  "gson parse error");
							}
						}
					}

					@Override
					protected void onErrorResponse(Exception e) {
						if(callback!=null){
							callback.onFailed(101, e.getMessage());
						}
					}
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// With no form parameters, POST sends everything in the URL built by
						// getDefaultParams, just as GET does.
						return null;
					}


				};
				request.setTag(tag);
				HttpRequestQueue.getInstance().add(request);
			}
		}catch(Exception e ){
			callback.onFailed(101, e.getMessage());
		}

	}
	private void sendRequest(int method, final String requesturl, final Map<String,String> params, final String tag, final VolleyCallbackSrc callback) {
		try{
			final String Url = getDefaultParams(requesturl, params);
			if(TextUtils.isEmpty(Url)&&callback!=null){
				callback.onFailed(102, "parmas error");
			}else {
				HttpStringRequest request = new HttpStringRequest(method, Url) {
					@Override
					protected void onResponse(String response) {
						if(callback!=null) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int status = jsonObject.getInt("status");
								if(status!=200){
									callback.onFailed(104,  jsonObject.getString("message"));
								}else{
									// The whole envelope text is passed on, so the caller parses
									// "data" itself.
									callback.onSuccess(response);
								}
							} catch (Exception e) {
								callback.onFailed(101,  "gson parse error");
							}
						}
					}

					@Override
					protected void onErrorResponse(Exception e) {
						if(callback!=null){
							callback.onFailed(101, e.getMessage());
						}
					}
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						return null;
					}


				};
				request.setTag(tag);
				HttpRequestQueue.getInstance().add(request);
			}
		}catch(Exception e ){
			callback.onFailed(101, e.getMessage());
		}
	}

	/**
	 * Writes the default keys into the caller's map, replacing entries with the same names, so the
	 * map must be mutable and stays changed. The signature covers the full map, optional keys
	 * included, and is appended after the URL is built. Any exception, such as a null map, returns
	 * null.
	 */
	public String getDefaultParams(String requesturl,Map<String,String> map){
		String finalUrl = null;
		try {
			map.put("appName", mPrismaAdvConfig.getAppName());
			map.put("appVersion", String.valueOf(AppUtils.getAppVersionName(mAppContext)));
			map.put("appVersionCode", String.valueOf(AppUtils.getAppVersionCode(mAppContext)));
			map.put("systemVersion", String.valueOf(Build.VERSION.RELEASE));
			map.put("platform", "android");
			String model = Build.MODEL; // 设备型号
			if (!TextUtils.isEmpty(model)) {
				// A model named "A B 1" is sent as "AB1".
				model = model.replaceAll(" ", "");
			}
			map.put("device", model);
			map.put("deviceId", SystemUtils.getIMEI(mAppContext));
			map.put("imei", SystemUtils.getIMEI(mAppContext));
			map.put("locale", Locale.getDefault().toString());
			map.put("language", Locale.getDefault().toString());
			map.put("channel", mPrismaAdvConfig.getAppChannel());
			String mnc = SystemUtils.getMNC(mAppContext);
			// mnc and mcc are added only when present, so the set of signed keys differs between
			// devices.
			if (!TextUtils.isEmpty(mnc)) {
				map.put("mnc", mnc);
			}
			String mcc = SystemUtils.getMCC(mAppContext);
			if (!TextUtils.isEmpty(mcc)) {
				map.put("mcc", mcc);
			}
			String sig = SystemUtils.getSigByParamMap(map,HTTP_SERCRET);
			finalUrl =  SystemUtils.getUrl(requesturl,map)+ "&sig=" + sig;
		}catch (Exception e){}
		return finalUrl;
	}

}
