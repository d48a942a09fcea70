package us.renbenix.admobvista.Interface;

/**
 * Neither outcome carries a reason or payload.
 */
public interface AdInitListener {
    void onAdInitSuccess();
    void onAdInitFailed();
}
