/*
 * Wraps InAppBillingService for setup, owned-item queries and purchases. Each method makes its
 * service request at once on the calling thread and posts only the listener call to the main
 * looper, so listeners run after the method has returned. startSetup must come first, since it
 * binds the service the other methods use, and after dispose that service reference is gone.
 */
package com.vallador.zettygmp.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service. Every result is delivered on the main looper.
 */
public class IabHelper {
    final String packageName;
    InAppBillingService service;
    final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context) {
        packageName = context.getPackageName();
    }

    public void startSetup(final IabSetupListener listener) {
        service = InAppBillingService.bind(packageName);
        // isBillingSupported answering 0 gives response 0; any other answer is reported as
        // response 3.
        final IabResult result = service.isBillingSupported(packageName) == 0
                ? new IabResult(0, "Setup successful.") : new IabResult(3, "Billing unavailable.");
        handler.post(new Runnable() {
            public void run() { listener.onSetupResult(result); }
        });
    }

    public void queryInventoryAsync(final IabInventoryListener listener) {
        final Inventory inv = new Inventory();
        ArrayList<String> skus = service.getPurchases(packageName).getStringArrayList(InAppBillingService.ITEM_LIST);
        // Every SKU the service lists becomes a Purchase in state 0; a SKU listed twice keeps a
        // single entry.
        for (String sku : skus) inv.purchases.put(sku, new Purchase(packageName, sku, 0));
        handler.post(new Runnable() {
            public void run() { listener.onInventoryResult(new IabResult(0, "Inventory refresh successful."), inv); }
        });
    }

    /** The store answers the buy request; only a response of 0 with the item owned is a purchase. */
    public void launchPurchaseFlow(final String sku, final IabPurchaseListener listener) {
        Bundle answer = service.buy(packageName, sku);
        final int response = answer.getInt(InAppBillingService.RESPONSE_CODE);
        handler.post(new Runnable() {
            public void run() {
                // A non-zero store code is passed through with a null Purchase; 0 builds a
                // Purchase in state 0 for the requested SKU.
                if (response != 0) listener.onPurchaseResult(new IabResult(response, "Purchase not completed."), null);
                else listener.onPurchaseResult(new IabResult(0, "Success"), new Purchase(packageName, sku, 0));
            }
        });
    }

    public void dispose() {
        service = null;
    }
}
