/*
 * Starts purchases and ownership restores for style products on top of IapCenter. payAnProduct
 * asks the service for a buy intent and, if one comes back, stores the callback, product and
 * payload of that purchase and opens the store's screen. The host activity must pass its
 * onActivityResult arguments to payActivityResult, which checks the returned purchase and calls
 * one of the callback's methods. Only one purchase is tracked at a time; a new one overwrites the
 * stored fields.
 */
package us.renbenix.selfportrait.model.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.databean.StyleBean;
import us.renbenix.selfportrait.model.iap.callback.PayCallback;
import us.renbenix.selfportrait.model.iap.callback.PayResult;
import us.renbenix.selfportrait.model.iap.callback.RecoveryCallback;

/**
 * Buying and restoring products through IapCenter's billing service. A purchase opens the store's
 * purchase screen from the activity; its result comes back to payActivityResult.
 */
public class IapManager {
    /**
     * Ties the purchase screen's result back to payActivityResult; results with other codes are
     * ignored there.
     */
    private static final int REQUEST_CODE_PAY = 10001;

    /**
     * Set only once the purchase screen is launched and cleared when its result arrives or the
     * launch fails, so it marks a purchase in progress.
     */
    private PayCallback mPayCallback;
    private String mPayProductId;
    private String mPayload;
    private Context mContext;

    public boolean checkIfSupportIAP() {
        return IapCenter.getInstance().isSupported();
    }

    /**
     * True only when the store reports the style's product as owned.
     */
    public boolean checkIsPurchase(StyleBean style) {
        // Reads only the cached owned set, so it stays false until a query or a purchase has
        // filled it.
        return style != null && !TextUtils.isEmpty(style.productId)
                && IapCenter.getInstance().isOwned(style.productId);
    }

    public void payAnProduct(StyleBean style, Activity activity, PayCallback callback) {
        String productId = style.productId;
        mContext = activity.getApplicationContext();
        IInAppBillingService service = IapCenter.getInstance().getService();
        // Without a supported service or a product id the purchase fails at once, before anything
        // is stored.
        if (service == null || TextUtils.isEmpty(productId)) {
            callback.payFailed(new PayResult(productId, mContext.getString(R.string.iap_pay_failed)));
            return;
        }
        try {
            // A fresh random payload per purchase; payActivityResult accepts the result only if
            // the purchase carries the same one back.
            String payload = UUID.randomUUID().toString();
            Bundle buy = service.getBuyIntent(IapCenter.API_VERSION, activity.getPackageName(), productId,
                    IapCenter.ITEM_TYPE_INAPP, payload);
            int code = IapCenter.getResponseCode(buy);
            // An owned product counts as paid without opening any screen, and is recorded so
            // checkIsPurchase agrees.
            if (code == IapCenter.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                IapCenter.getInstance().addOwned(productId);
                callback.paySuccess(new PayResult(productId, ""));
                return;
            }
            // The intent is read only from an OK answer; any other code, or an OK without
            // BUY_INTENT, fails.
            PendingIntent buyIntent = code == IapCenter.BILLING_RESPONSE_RESULT_OK
                    ? (PendingIntent) buy.getParcelable("BUY_INTENT") : null;
            if (buyIntent == null) {
                callback.payFailed(new PayResult(productId, mContext.getString(R.string.iap_pay_failed)));
                return;
            }
            // Stored just before launching, so a failure above never leaves a stale callback
            // waiting.
            mPayCallback = callback;
            mPayProductId = productId;
            mPayload = payload;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PAY, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // The launch failed after the fields were set, so the callback is dropped and a later
            // result is ignored.
            mPayCallback = null;
            callback.payFailed(new PayResult(productId, mContext.getString(R.string.iap_pay_failed)));
        }
    }

    /**
     * Ends the purchase started by payAnProduct with the purchase screen's result. Only a purchase
     * of that product with that purchase's payload counts as paid.
     */
    public void payActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAY || mPayCallback == null) {
            return;
        }
        PayCallback callback = mPayCallback;
        // Cleared before any callback runs, so a repeated or late result for the same request does
        // nothing.
        mPayCallback = null;
        String productId = mPayProductId;

        int code = data == null ? IapCenter.BILLING_RESPONSE_RESULT_ERROR : IapCenter.getResponseCode(data.getExtras());
        // The response code is checked first, so a null data, which gives code 6, never reaches
        // getStringExtra.
        if (resultCode == Activity.RESULT_OK && code == IapCenter.BILLING_RESPONSE_RESULT_OK
                && isPurchaseOf(data.getStringExtra("INAPP_PURCHASE_DATA"), productId, mPayload)) {
            IapCenter.getInstance().addOwned(productId);
            callback.paySuccess(new PayResult(productId, ""));
        } else if (resultCode == Activity.RESULT_CANCELED || code == IapCenter.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            callback.payCancel(new PayResult(productId, ""));
        } else {
            callback.payFailed(new PayResult(productId, mContext.getString(R.string.iap_pay_failed)));
        }
    }

    private boolean isPurchaseOf(String purchaseData, String productId, String payload) {
        if (TextUtils.isEmpty(purchaseData)) {
            return false;
        }
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            // All three must match: the same product, state 0 (purchased) and the payload this
            // purchase sent.
            return productId.equals(purchase.optString("productId"))
                    && purchase.optInt("purchaseState", -1) == 0
                    && payload.equals(purchase.optString("developerPayload"));
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Asks the store what is owned, off the main thread, and answers on the main thread.
     */
    public void recoveryManual(final RecoveryCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // queryOwned blocks on the billing service, hence the worker thread; it also
                // refreshes IapCenter's owned set.
                final Map<String, Boolean> owned = IapCenter.getInstance().queryOwned();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map means the store could not be asked or answered with an error;
                        // an empty one means it answered with no owned purchase.
                        if (owned == null) {
                            callback.onFailed("billing unavailable");
                        } else if (owned.isEmpty()) {
                            callback.onFailed("nothing owned");
                        } else {
                            callback.unlockProduct(owned);
                        }
                    }
                });
            }
        }).start();
    }
}
