/*
 * Stand-in for the Google Play Store app behind In-app Billing v3: the billing service the app
 * binds and the purchase screen its BUY_INTENT opens. Billing is supported and answers unpaid:
 * nothing is owned and a purchase ends with RESPONSE_CODE 6 (BILLING_RESPONSE_RESULT_ERROR).
 * Only test code sets `paid`; while it is set a purchase goes through and the product is owned.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PlayStoreStandIn {

    /** Set only by tests: the account pays for what it buys. */
    public static volatile boolean paid = false;

    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private static final Set<String> sBought = new LinkedHashSet<String>();

    private PlayStoreStandIn() {
    }

    static final IInAppBillingService.Stub SERVICE = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle bundle = new Bundle();
            if (apiVersion < 3 || !"inapp".equals(type)) {
                bundle.putInt("RESPONSE_CODE", 3);
                return bundle;
            }
            if (owned().contains(sku)) {
                bundle.putInt("RESPONSE_CODE", 7);
                return bundle;
            }
            Intent screen = new Intent(ACTION_PURCHASE);
            screen.setPackage("com.android.vending");
            screen.putExtra("sku", sku);
            screen.putExtra("developerPayload", developerPayload);
            PendingIntent buyIntent = PendingIntent.getActivity(ActivityThread.currentApplication(),
                    sku.hashCode(), screen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", buyIntent);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type,
                                   String continuationToken) {
            ArrayList<String> data = new ArrayList<String>();
            if ("inapp".equals(type)) {
                for (String sku : owned()) {
                    data.add(purchaseData(sku, ""));
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return bundle;
        }
    };

    /**
     * What the purchase screen started from BUY_INTENT hands back to the activity that started it.
     */
    public static Instrumentation.ActivityResult purchaseScreenResult(Intent screen) {
        Intent result = new Intent();
        if (!paid) {
            result.putExtra("RESPONSE_CODE", 6);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, result);
        }
        String sku = screen.getStringExtra("sku");
        synchronized (sBought) {
            sBought.add(sku);
        }
        result.putExtra("RESPONSE_CODE", 0);
        result.putExtra("INAPP_PURCHASE_DATA", purchaseData(sku, screen.getStringExtra("developerPayload")));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, result);
    }

    private static Set<String> owned() {
        synchronized (sBought) {
            return paid ? new LinkedHashSet<String>(sBought) : new LinkedHashSet<String>();
        }
    }

    private static String purchaseData(String sku, String payload) {
        try {
            return new JSONObject()
                    .put("productId", sku)
                    .put("purchaseState", 0)
                    .put("developerPayload", payload)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
