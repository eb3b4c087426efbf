/*
 * Logs AdMob full-screen ad load results for AdManager2. A failure is logged with the reason text
 * that AdManager2.getErrorReason gives for the error code, and no manager state changes.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdListener;

final class AdmobFullListener extends AdListener {
    final AdManager2 manager;

    AdmobFullListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdManager2.log("Admob full ad onAdFailedToLoad : " + String.format("onAdFailedToLoad (%s)", new Object[]{AdManager2.getErrorReason(errorCode)}));
    }

    @Override
    public final void onAdLoaded() {
        AdManager2.log("Admob full ad onAdLoaded");
    }
}
