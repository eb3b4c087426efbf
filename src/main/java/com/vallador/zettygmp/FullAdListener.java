/*
 * Records whether a Facebook interstitial is ready through the manager's fbFullLoaded flag. The
 * flag is set true on load, and set false on error after the error message is logged. Display and
 * dismiss events change nothing.
 */
package com.vallador.zettygmp;

final class FullAdListener implements com.facebook.ads.InterstitialAdListener {
    final AdManager2 manager;

    FullAdListener(AdManager2 adManager) {
        manager = adManager;
    }

    public final void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
    }

    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        AdManager2.log(error.getErrorMessage());
        manager.fbFullLoaded = false;
    }

    public final void onInterstitialDismissed(com.facebook.ads.Ad ad) {
    }

    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        AdManager2.log("Load success FB Full AD");
        manager.fbFullLoaded = true;
    }
}
