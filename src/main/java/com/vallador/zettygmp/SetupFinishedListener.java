/*
 * Billing setup callback: a failed setup shows an error and stops; success starts the asynchronous
 * inventory query, whose result goes to the activity's inventoryListener.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.billing.IabResult;
import com.vallador.zettygmp.billing.IabSetupListener;

final class SetupFinishedListener implements IabSetupListener {
    final Main activity;

    SetupFinishedListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupResult(IabResult result) {
        if(!result.isSuccess()) {
            activity.showError("Problem setting up in-app billing: " + result);
            return;
        }
        activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
    }
}
