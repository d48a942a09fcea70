/*
 * Reports network ad load success, load failure and a clicked campaign upward.
 */
package us.renbenix.admobvista.Interface;

import com.mobvista.msdk.out.Campaign;

public interface GroupMobCallbackToGroupManager {
    void onLoadMobSuccess();
    void onLoadMobFailed();
    void onClickMob(Campaign ad);
}
