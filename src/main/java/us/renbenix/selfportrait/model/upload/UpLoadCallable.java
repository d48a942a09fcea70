/*
 * Holds the per-URL upload task that UpLoadImageManager submits to its thread pool. The task
 * reports its outcome by posting MSG_DOWN_SUCCESS or MSG_DOWN_FAILED messages, tagged with the URL
 * under KEY_URL, to the manager's handler. One static SSL socket factory is built by the first
 * constructor and then shared by every instance. StopDown only raises a flag, and CheckStop turns
 * that flag into a failure message.
 */
package us.renbenix.selfportrait.model.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import us.renbenix.selfportrait.model.databean.StyleBean;

public class UpLoadCallable implements Callable<StyleBean> {
    private Context mContext;
    private Handler mHandler;
    /**
     * Set by StopDown and read by CheckStop.
     */
    private boolean bStop = false;

    private String mUpLoadUrl;

    /**
     * Static, so the first constructed instance sets it and later constructors see it non-null and
     * skip creation.
     */
    private static SSLSocketFactory mSslSocketFactory;


    public UpLoadCallable(Context context, Handler handler, String url) {
        mContext = context;
        mHandler = handler;

        mUpLoadUrl = url;

        if (mSslSocketFactory == null) {
            mSslSocketFactory = getX509SocketFactory();

            if (mSslSocketFactory == null) {
                // fall back to the platform's verifying factory
                mSslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
        }
    }

    public void StopDown() {
        bStop = true;
    }

    @Override
    public StyleBean call() throws Exception {
        return null;
    }

    /**
     * Passing null key and trust managers makes the TLS context use the platform defaults. Any
     * exception is swallowed and yields null, which the constructor replaces with the default
     * factory.
     */
    private SSLSocketFactory getX509SocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }

        return sslSocketFactory;
    }

    /**
     * The failure message carries only the URL, which the manager uses to find and drop the
     * callback. Nothing is sent when no handler was given.
     */
    private void SendFailed() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = UpLoadImageManager.MSG_DOWN_FAILED;
            Bundle bundle = new Bundle();
            bundle.putString(UpLoadImageManager.KEY_URL, mUpLoadUrl);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Posts MSG_DOWN_SUCCESS with the URL under KEY_URL. Nothing is put under KEY_DATA here.
     */
    private void SendSuccess(String savepath) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = UpLoadImageManager.MSG_DOWN_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString(UpLoadImageManager.KEY_URL, mUpLoadUrl);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns true and posts a failure once StopDown has been called, so a single check both
     * aborts and notifies.
     */
    private boolean CheckStop() {
        if (bStop) {
            SendFailed();
            return true;
        }
        return false;
    }

}
