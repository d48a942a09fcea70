/*
 * Callback for requests whose response body is delivered as a raw string.
 */
package us.renbenix.selfportrait.model.network;

public abstract class VolleyCallbackSrc {
    public abstract void onSuccess(String data);

    public abstract void onFailed(int erron, String errMsg);
}
