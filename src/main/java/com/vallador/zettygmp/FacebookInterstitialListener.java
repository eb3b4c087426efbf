/*
 * Writes Facebook interstitial events into InterstitialAdManager's shared fields. fbFullLoaded
 * becomes true on load and false on error, and lastShownTime is stamped when the ad is displayed.
 * Dismissal changes nothing, so after an ad is shown fbFullLoaded stays true until a later error
 * or load changes it.
 */
package com.vallador.zettygmp;

/**
 * Records whether the Facebook full-screen ad is ready, and when it was shown.
 */
final class FacebookInterstitialListener implements com.facebook.ads.InterstitialAdListener {
    final InterstitialAdManager manager;

    FacebookInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    public final void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        // Displayed: this timestamp drives the two-minute interval check in showInterstitialAd.
        this.manager.lastShownTime = System.currentTimeMillis();
    }

    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        InterstitialAdManager.logDebug("FB full ad fail : " + error.getErrorMessage());
        this.manager.fbFullLoaded = false;
    }

    /**
     * Nothing is reset here; the loaded flag keeps its last value.
     */
    public final void onInterstitialDismissed(com.facebook.ads.Ad ad) {
    }

    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        InterstitialAdManager.logDebug("Load success FB Full AD");
        this.manager.fbFullLoaded = true;
    }
}
