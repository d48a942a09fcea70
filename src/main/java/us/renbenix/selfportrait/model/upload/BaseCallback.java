/*
 * Turns OkHttp results into callbacks on a chosen thread. RequestManager feeds onResponse or
 * onFailure. These pack the result, error or progress values into a Message. sendMessage then
 * either runs handleMessage at once on the calling thread or posts the Message to a Handler on the
 * main looper, where handleMessage unpacks it into onSuccess, onError or onProgress. setSync sets
 * the sync flag and the handler together, so it must run before a request for callbacks to land on
 * the right thread.
 */
package us.renbenix.selfportrait.model.upload;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class BaseCallback<Params, Result> implements CallbackInterface<Params, Result> {

    // 发生IOExeption
    public static final int ERROR_RESPONSE_IO = 1003;

    // 解析response发生异常
    public static final int ERROR_RESPONSE_PROCESS = 1004;
    /**
     * Message kinds. handleMessage relies on the Object[] layout that the matching send method
     * packs for each kind.
     */
    private static final int WHAT_ERROR = 2002;
    private static final int WHAT_PROGRESS = 2003;
    private static final int WHAT_SUCCESS = 2001;
    private boolean isSync;
    private UIHandler mUIHandler;

    @Override
    public boolean isSync() {
        return isSync;
    }

    @Override
    public void setSync(boolean sync) {
        // Async mode needs a handler bound to the main looper, and sync mode drops it so
        // sendMessage calls handleMessage directly. A callback never passed to setSync has
        // neither, so it also runs its callbacks on the calling thread.
        if (!sync && mUIHandler == null) {
            mUIHandler = new UIHandler(this);
        } else if (sync && mUIHandler != null) {
            mUIHandler = null;
        }
        isSync = sync;
    }

    protected void onFailure(Request request, RequestParams originRequestParams, IOException e) {
        sendErrorMessage(ERROR_RESPONSE_IO, originRequestParams, e);
    }

    protected void onResponse(Response response, RequestParams originRequestParams, Params... params) throws IOException {
        // Error codes mix two spaces. A non-2xx response passes its HTTP status, so a 404 gives
        // onError(404, params, exception carrying the body text). A parsing failure gives 1004,
        // and an I/O failure gives 1003 through onFailure.
        if (response.isSuccessful()) {
            try {
                final Result result = processSuccessResponse(response, params);
                sendSuccessMessage(response.code(), result);
            } catch (Exception e) {
                // In sync mode onSuccess runs inside this try, so an exception thrown by onSuccess
                // itself also ends in onError with 1004.
                sendErrorMessage(ERROR_RESPONSE_PROCESS, originRequestParams, e);
            }
        } else {
            String exString = response.body().string();
            sendErrorMessage(response.code(), originRequestParams, new NetworkErrorException(exString));
        }
    }

    @Override
    public final void sendProgressMessage(long bytesWritten, long bytesTotal, Object tag) {
        sendMessage(obtainMessage(WHAT_PROGRESS, new Object[]{bytesWritten, bytesTotal, tag}));
    }

    @Override
    public void sendSuccessMessage(int statusCode, Result t) {
        sendMessage(obtainMessage(WHAT_SUCCESS, new Object[]{statusCode, t}));
    }

    @Override
    public void sendErrorMessage(int code, RequestParams originRequestParams, Exception exception) {
        sendMessage(obtainMessage(WHAT_ERROR, new Object[]{code, originRequestParams, exception}));
    }

    public abstract void onSuccess(int statusCode, Result result);

    public abstract void onError(int code, RequestParams originRequestParams, Exception e);

    public void onProgress(long bytesWritten, long totalSize, Object tag) {

    }

    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case WHAT_SUCCESS:
                response = (Object[]) msg.obj;
                // The length checks skip a malformed payload silently. The casts hold only while
                // the index order matches what the send methods pack.
                if (response != null && response.length >= 2) {
                    onSuccess((Integer) response[0], (Result) response[1]);
                }
                break;
            case WHAT_ERROR:
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 3) {
                    onError((Integer) response[0], (RequestParams) response[1], (Exception) response[2]);
                }
                break;
            case WHAT_PROGRESS:
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 3) {
                    onProgress((Long) response[0], (Long) response[1], response[2]);
                }
                break;
            default:
                break;
        }
    }

    protected Message obtainMessage(int responseMessage, Object message) {
        // The handler is null in sync mode; the Message is then only handled in place, never
        // posted.
        return Message.obtain(mUIHandler, responseMessage, message);
    }

    protected void sendMessage(Message msg) {
        if (isSync || mUIHandler == null) {
            handleMessage(msg);
        } else {
            mUIHandler.sendMessage(msg);
        }
    }

    /**
     * Static, so it holds only the explicit reference to its callback. It is bound to the main
     * looper, so posted messages run on the UI thread.
     */
    private static class UIHandler extends Handler {

        private final BaseCallback mBaseCallback;

        UIHandler(BaseCallback baseCallback) {
            super(Looper.getMainLooper());
            mBaseCallback = baseCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            mBaseCallback.handleMessage(msg);
        }
    }
}
