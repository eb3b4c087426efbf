/*
 * Handles the billing inventory result: a failure shows an error, while success sets Main.isAdFree
 * and defers applying it to the drawer's next layout pass.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.billing.IabInventoryListener;
import com.vallador.zettygmp.billing.IabResult;
import com.vallador.zettygmp.billing.Inventory;
import com.vallador.zettygmp.billing.Purchase;

final class InventoryQueryListener implements IabInventoryListener {
    final Main activity;

    InventoryQueryListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onInventoryResult(IabResult result, Inventory inv) {
        if(result.isFailure()) {
            activity.showError("Failed to query inventory: " + result);
        } else {
            Purchase premPurchase = inv.getPurchase("ad_free");
            inv.hasPurchase("ad_free");
            // Ad-free needs both an owned ad_free purchase and a passing verifyPurchase check; a
            // null purchase short-circuits before verification runs.
            Main.isAdFree = (premPurchase != null && Main.verifyPurchase(premPurchase));
            activity.drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AdFreeLayoutListener(this));
        }
    }
}
