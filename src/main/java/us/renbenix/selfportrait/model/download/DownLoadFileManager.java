package us.renbenix.selfportrait.model.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.selfportrait.model.application.MyApplication;

public class DownLoadFileManager {

    private Context mContext;

    private static DownLoadFileManager mInstance;

    public static final String KEY_SAVEPATH = "save_path";
    public static final String KEY_URL = "download_url";

    public static final int MSG_DOWN_SUCCESS = 1001;
    public static final int MSG_DOWN_FAILED = 1002;
    public static final int MSG_INSTALL = 1003;

    public final int TIMER_INTERVAL = 5000;

    public Map<String, String> mMapSuccess; //已经下载完成的apk
    public Map<String, DownLoadCallable> mMapCallbale; //正在下载中的

    ExecutorService mThreadPool;

    private Handler mHandler = new MyHandler();

    private Timer mTimer;

    public static DownLoadFileManager GetInstance() {
        if (mInstance == null) {
            mInstance = new DownLoadFileManager(MyApplication.getAppContext());
        }
        return mInstance;
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWN_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString(KEY_URL);
                        String savepath = bundle.getString(KEY_SAVEPATH);
                        DownSuccess(url, savepath);
                        if (mTimer == null) {
                            StartTimer();
                        }
                    }
                    break;
                case MSG_DOWN_FAILED:
                    bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString(KEY_URL);
                        DownFailed(url);
                    }
                    break;
                case MSG_INSTALL:
                    if (mMapSuccess.size() == 0) {
                        StopTimer();
                    }
                    String path = "";
                    Iterator<Map.Entry<String, String>> it = mMapSuccess.entrySet().iterator();
                    if (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        path = entry.getValue();
                        mMapSuccess.remove(entry.getKey());
                    }
                    if (mMapSuccess.size() == 0) {
                        StopTimer();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        //install the path
                        InstallApkContionManager.installApk(mContext, path);
                    }
                    break;
            }
        }
    }

    public DownLoadFileManager(Context mContext) {
        this.mContext = mContext;
        mThreadPool = Executors.newFixedThreadPool(3);
        mMapCallbale = new HashMap<>();
        mMapSuccess = new HashMap<>();
    }

    public void StartDownLoadApk(Context context, String downLoadUrl) {
        if (!TextUtils.isEmpty(downLoadUrl) && downLoadUrl.startsWith("http") && !mMapSuccess.containsKey(downLoadUrl) && !mMapCallbale.containsKey(downLoadUrl)) {
            if (mThreadPool == null) {
                mThreadPool = Executors.newFixedThreadPool(3);
            }
            DownLoadCallable downLoadCallable = new DownLoadCallable(context, mHandler, downLoadUrl);
            mMapCallbale.put(downLoadUrl, downLoadCallable);
            mThreadPool.submit(downLoadCallable);
        }
    }

    public void Exit() {
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
        StopTimer();
    }

    private void DownFailed(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (mMapCallbale.containsKey(url)) {
                mMapCallbale.remove(url);
            }
        }
    }

    private void DownSuccess(String url, String savePath) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            if (mMapCallbale.containsKey(url)) {
                mMapCallbale.remove(url);
            }
            if (!mMapSuccess.containsKey(url)) {
                mMapSuccess.put(url, savePath);
            }
        }
    }

    private void StartTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new myTimerTask(), TIMER_INTERVAL, TIMER_INTERVAL);
        }
    }

    private void StopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public class myTimerTask extends TimerTask {
        public myTimerTask() {
        }

        @Override
        public void run() {
            if (InstallApkContionManager.isCanInstall(mContext)) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_INSTALL);
                }
            }
        }
    }
}
