package us.renbenix.selfportrait.model.iap.callback;

/**
 * Told how a purchase ended; exactly one of these is called per purchase.
 */
public interface PayCallback {
    void paySuccess(PayResult payResult);

    void payCancel(PayResult payResult);

    void payFailed(PayResult payResult);
}
