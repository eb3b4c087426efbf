/*
 * Purchase callback: a failed result or a purchase that fails Main.verifyPurchase shows an error;
 * a verified ad_free purchase sets Main.isAdFree and passes it to applyAdFreeState at once.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.billing.IabPurchaseListener;
import com.vallador.zettygmp.billing.IabResult;
import com.vallador.zettygmp.billing.Purchase;

final class PurchaseFinishedListener implements IabPurchaseListener {
    final Main activity;

    PurchaseFinishedListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseResult(IabResult result, Purchase info) {
        if(result.isFailure()) {
            activity.showError("Error purchasing: " + result);
        } else if(!Main.verifyPurchase(info)) {
            activity.showError("Error purchasing. Authenticity verification failed.");
        } else if(info.getSku().equals("ad_free")) {
            Main.isAdFree = true;
            Main.applyAdFreeState(activity, Main.isAdFree);
        }
    }
}
