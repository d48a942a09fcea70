/*
 * Contract RequestManager relies on: a sync switch, a hook that turns a successful response into a
 * result, and senders for progress, success and error.
 */
package us.renbenix.selfportrait.model.upload;

import com.squareup.okhttp.Response;

public interface CallbackInterface<Params, Result> {

    boolean isSync();
    void setSync(boolean isSync);
    Result processSuccessResponse(Response response,Params ... params) throws Exception;
    void sendProgressMessage(long bytesWritten, long bytesTotal, Object tag);

    void sendSuccessMessage(int statusCode, Result t);

    void sendErrorMessage(int code,RequestParams originRequestParams,Exception exception);
}
