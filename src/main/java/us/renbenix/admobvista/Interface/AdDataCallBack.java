/*
 * Receives loaded campaigns with a template number, error messages and clicks, and answers
 * isUICallback.
 */
package us.renbenix.admobvista.Interface;

import com.mobvista.msdk.out.Campaign;

import java.util.List;

public interface AdDataCallBack {
    boolean isUICallback();
    void onAdLoaded(final List<Campaign> adList, int template);
    void onAdLoadError(String message);
    void onAdClick(Campaign ad);
}
