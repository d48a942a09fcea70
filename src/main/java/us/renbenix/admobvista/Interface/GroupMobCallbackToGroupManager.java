package us.renbenix.admobvista.Interface;

import com.mobvista.msdk.out.Campaign;

/**
 * Only the click carries a Campaign. Load success and failure carry no data or message.
 */
public interface GroupMobCallbackToGroupManager {
    void onLoadMobSuccess();
    void onLoadMobFailed();
    void onClickMob(Campaign ad);
}
