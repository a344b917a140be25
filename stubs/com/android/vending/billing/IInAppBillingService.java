package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Java form of Google Play's legacy in-app billing AIDL interface (version 3),
 * which no registry serves. Only the calls the app makes; the Play Store service implements it.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}
