package us.renbenix.selfportrait.model.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;

public class DownLoadCallable implements Callable<String> {

    private Context mContext;

    private String mDownLoadUrl;

    private Handler mHandler;

    private volatile boolean bStop = false;

    private final String SEPARATOR = "|";

    private static SSLSocketFactory mSslSocketFactory;

    public DownLoadCallable(Context mContext, Handler mHandle, String downLoadUrl) {
        this.mContext = mContext;
        this.mHandler = mHandle;
        this.mDownLoadUrl = downLoadUrl;
        if (mSslSocketFactory == null) {
            mSslSocketFactory = getX509SocketFactory();
        }
    }

    public void StopDown() {
        bStop = true;
    }

    @Override
    public String call() throws Exception {
        String savePath = SystemUtils.GetDownSavePath(mContext, mDownLoadUrl);
        if (!CheckLocalExisted(mDownLoadUrl)) {
            File mFile = new File(savePath);
            boolean bContinuChk = true; //下载不成功，则重试
            int reRequestCount = 0;
            while (bContinuChk) {
                reRequestCount++;
                if (reRequestCount == 3) {
                    bContinuChk = false;
                    SendFailed();
                    break;
                }
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    int downloadCount = 0;
                    URL url = new URL(mDownLoadUrl);
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("GET");
                    urlConn.setConnectTimeout(10 * 1000);
                    if (CheckStop()) {
                        bContinuChk = false;
                        break;
                    }
                    if (mFile.exists()) {
                        mFile.delete();
                    }
                    if ("https".equals(url.getProtocol()) && mSslSocketFactory!=null) {
                        ((HttpsURLConnection) urlConn).setSSLSocketFactory(mSslSocketFactory);
                    }
                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConn.getInputStream();
                        if (inputStream != null) {
                            outputStream = new FileOutputStream(mFile);
                            byte[] buffer = new byte[1024];
                            int len = -1;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                                downloadCount += len;
                            }
                            outputStream.close();
                            outputStream.flush();
                        }
                        inputStream.close();
                        bContinuChk = false;
                        SendSuccess(savePath, downloadCount);
                    }else {
                        Log.e("test","failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } else {
            SendSuccess(savePath, 0);
        }
        return savePath;
    }

    private SSLSocketFactory getX509SocketFactory() {

        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // default trust managers: certificates are verified against the system trust store
            ctx.init(null, null, new SecureRandom());
            return ctx.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

    private void SendFailed() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = DownLoadFileManager.MSG_DOWN_FAILED;
            Bundle bundle = new Bundle();
            bundle.putString(DownLoadFileManager.KEY_URL, mDownLoadUrl);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void SendSuccess(String savepath, int size) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = DownLoadFileManager.MSG_DOWN_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString(DownLoadFileManager.KEY_SAVEPATH, savepath);
            bundle.putString(DownLoadFileManager.KEY_URL, mDownLoadUrl);
            msg.setData(bundle);
            if (size > 0) {
                SavePreference(mDownLoadUrl, savepath, size);
            }
            mHandler.sendMessage(msg);
        }
    }

    private boolean CheckStop() {
        boolean isStop = false;
        if (bStop) {
            isStop = true;
            SendFailed();
        }
        return isStop;
    }

    public boolean CheckLocalExisted(String url) {
        boolean isExisted = false;
        String localData = (String) SPUtils.get(mContext, url, "");
        if (!TextUtils.isEmpty(localData)) {
            int index = localData.indexOf(SEPARATOR);
            if (index >= 0) {
                String localpath = localData.substring(0, index);
                String size = localData.substring(index + 1, localData.length());
                if (!TextUtils.isEmpty(localpath)) {
                    try {
                        File file = new File(localpath);
                        if (file.exists()) {
                            FileInputStream fis = new FileInputStream(file);
                            int fileLen = fis.available();
                            fis.close();
                            int localsize = Integer.parseInt(size);
                            if (fileLen == localsize) {
                                isExisted = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return isExisted;
    }


    public void SavePreference(String url, String localpath, int datasize) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localpath) && datasize > 0) {
            String localData = localpath + SEPARATOR + datasize;
            SPUtils.put(mContext, url, localData);
        }
    }

}
