package us.renbenix.selfportrait.model.iap.callback;

import java.util.Map;

/**
 * Told what a restore found: the owned products (product id to true), or why nothing was restored.
 */
public interface RecoveryCallback {
    void unlockProduct(Map<String, Boolean> unlockMap);

    void onFailed(String msg);
}
