/*
 * Stand-in for Google Play's In-app Billing service, API version 3: the AIDL interface
 * com.android.vending.billing.IInAppBillingService that an app binds with the action
 * "com.android.vending.billing.InAppBillingService.BIND" in the package "com.android.vending".
 * It holds only the calls this app makes. Stub.asInterface answers with PlayStoreStandIn's service
 * whatever binder it is given, since the Play Store app it stands for is not on this host.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
                        String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            return PlayStoreStandIn.SERVICE;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
