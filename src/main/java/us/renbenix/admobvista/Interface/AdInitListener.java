/*
 * Two-way outcome callback for ad initialization: success or failure, with no details.
 */
package us.renbenix.admobvista.Interface;

public interface AdInitListener {
    void onAdInitSuccess();
    void onAdInitFailed();
}
