// Stand-in for the app store's in-app billing service (Google Play, not served here): it answers unpaid.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Nothing is owned and every purchase flow ends with the user cancelling (response 1). Only a
 * test's own call to recordPurchase marks an item as owned (clearPurchases forgets them).
 */
public class InAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    static final Map<String, ArrayList<String>> owned = new HashMap<String, ArrayList<String>>();

    public static InAppBillingService bind(String packageName) {
        return new InAppBillingService();
    }

    public int isBillingSupported(String packageName) {
        // Fixed 0 (supported) for any package, where Play's service answers per API version and
        // item type.
        return 0;
    }

    public Bundle getPurchases(String packageName) {
        Bundle b = new Bundle();
        b.putInt(RESPONSE_CODE, 0);
        synchronized (owned) {
            ArrayList<String> list = owned.get(packageName);
            b.putStringArrayList(ITEM_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        }
        return b;
    }

    public Bundle buy(String packageName, String sku) {
        Bundle b = new Bundle();
        // Ignores the sku and returns no buy intent, unlike Play's getBuyIntent.
        b.putInt(RESPONSE_CODE, 1);
        return b;
    }

    /** For tests only: the host's record of a completed purchase. */
    public static void recordPurchase(String packageName, String sku) {
        synchronized (owned) {
            if (!owned.containsKey(packageName)) owned.put(packageName, new ArrayList<String>());
            owned.get(packageName).add(sku);
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }
}
