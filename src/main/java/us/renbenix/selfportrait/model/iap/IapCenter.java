/*
 * Keeps one process-wide binding to Google Play's In-app Billing v3 service and the set of product
 * ids the store reports as owned. initCenter binds, the connection callback checks support and
 * starts a background read of purchases, and queryOwned replaces the owned set; IapManager reaches
 * the service, support and ownership through the package-level methods. destory unbinds and clears
 * service, support and owned products, after which initCenter binds anew. Binder callbacks and
 * query threads share these fields, hence the volatile fields and the synchronized set.
 */
package us.renbenix.selfportrait.model.iap;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The connection to Google Play's billing service (In-app Billing v3) and the products the store
 * says the account owns. Home sets it up once it has its token and releases it when it goes.
 */
public class IapCenter {
    /**
     * The billing API version sent with every call to the service.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private static IapCenter mInstance;

    private Context mContext;
    private ServiceConnection mConnection;
    /**
     * Written by the connection callbacks and read from query threads, so kept volatile.
     */
    private volatile IInAppBillingService mService;
    private volatile boolean mSupported = false;
    /**
     * Product ids only; queryOwned replaces its contents while holding the set's own lock, which
     * contains also takes.
     */
    private final Set<String> mOwned = Collections.synchronizedSet(new HashSet<String>());

    private IapCenter() {
    }

    public static synchronized IapCenter getInstance() {
        if (mInstance == null) {
            mInstance = new IapCenter();
        }
        return mInstance;
    }

    /**
     * Binds the billing service, then reads what is owned. Once bound, a later call reads the owned
     * products again.
     */
    public void initCenter(Activity activity) {
        // Already bound: ownership is re-read only when the service is up; a bind still pending
        // reads it in its own callback.
        if (mConnection != null) {
            if (mService != null) {
                queryOwnedAsync();
            }
            return;
        }
        // The application context is kept so the binding is not tied to the calling activity's
        // lifetime.
        mContext = activity.getApplicationContext();
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                boolean supported = false;
                try {
                    supported = service != null && service.isBillingSupported(API_VERSION,
                            mContext.getPackageName(), ITEM_TYPE_INAPP) == BILLING_RESPONSE_RESULT_OK;
                } catch (RemoteException e) {
                    supported = false;
                }
                // The service is kept even when billing is unsupported, so getService and
                // isSupported also check mSupported.
                mService = service;
                mSupported = supported;
                if (supported) {
                    queryOwnedAsync();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                mSupported = false;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        try {
            // A refused bind clears the connection, so the next initCenter call tries again
            // instead of returning early.
            if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                mConnection = null;
            }
        } catch (SecurityException e) {
            mConnection = null;
        }
    }

    public void destory() {
        if (mConnection != null) {
            try {
                // Unbinding does not call onServiceDisconnected, so the fields are reset by hand
                // below.
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                // already unbound by the system
            }
            mConnection = null;
        }
        mService = null;
        mSupported = false;
        mOwned.clear();
    }

    boolean isSupported() {
        return mService != null && mSupported;
    }

    boolean isOwned(String productId) {
        return mOwned.contains(productId);
    }

    void addOwned(String productId) {
        mOwned.add(productId);
    }

    IInAppBillingService getService() {
        // Null while unsupported; queryOwned and payAnProduct take null as billing being
        // unavailable.
        return mSupported ? mService : null;
    }

    String getPackageName() {
        return mContext.getPackageName();
    }

    private void queryOwnedAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryOwned();
            }
        }).start();
    }

    /**
     * Asks the store what the account owns and keeps it. Returns product id to true for each owned
     * product, or null when the store could not answer. Blocks, so it runs off the main thread.
     */
    Map<String, Boolean> queryOwned() {
        IInAppBillingService service = getService();
        if (service == null) {
            return null;
        }
        Map<String, Boolean> owned = new HashMap<String, Boolean>();
        String continuationToken = null;
        try {
            // The store answers in pages; each page's continuation token is sent back until it
            // comes back empty or absent.
            do {
                Bundle bundle = service.getPurchases(API_VERSION, getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                // Any failed page discards the whole read and leaves the previous owned set
                // untouched.
                if (getResponseCode(bundle) != BILLING_RESPONSE_RESULT_OK) {
                    return null;
                }
                ArrayList<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (dataList != null) {
                    for (String data : dataList) {
                        // A malformed purchase entry aborts the whole read through the
                        // JSONException catch.
                        JSONObject purchase = new JSONObject(data);
                        // 0 is purchased; 1 cancelled and 2 refunded are not owned
                        if (purchase.optInt("purchaseState", -1) == 0) {
                            owned.put(purchase.getString("productId"), true);
                        }
                    }
                }
                continuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
        // Built in a local map first, so readers see either the old set or the complete new one.
        synchronized (mOwned) {
            mOwned.clear();
            mOwned.addAll(owned.keySet());
        }
        return owned;
    }

    /**
     * The RESPONSE_CODE of a store answer; a missing one counts as an error.
     */
    static int getResponseCode(Bundle bundle) {
        // For example an Integer 0 gives 0, a Long 7 gives 7, and a null bundle or a missing or
        // non-numeric code gives 6.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        return BILLING_RESPONSE_RESULT_ERROR;
    }
}
