/*
 * Callback whose result is the whole response body read as a string; subclasses implement only
 * onSuccess and onError.
 */
package us.renbenix.selfportrait.model.upload;

import com.squareup.okhttp.Response;

public abstract class TextHttpCallback extends BaseCallback<Object, String> {

    @Override
    public String processSuccessResponse(Response response, Object... objs) throws Exception {
        return response.body().string();
    }

}
