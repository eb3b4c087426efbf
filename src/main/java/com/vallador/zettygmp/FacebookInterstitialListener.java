package com.vallador.zettygmp;

/**
 * Records whether the Facebook full-screen ad is ready, and when it was shown.
 */
final class FacebookInterstitialListener implements com.facebook.ads.ab {
    final InterstitialAdManager manager;

    FacebookInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    public final void a(com.facebook.ads.a_2 ad) {
        // Displayed: this timestamp drives the two-minute interval check in showInterstitialAd.
        this.manager.lastShownTime = System.currentTimeMillis();
    }

    public final void a(com.facebook.ads.h error) {
        InterstitialAdManager.logDebug("FB full ad fail : " + error.b());
        this.manager.fbFullLoaded = false;
    }

    public final void b() {
    }

    public final void a() {
        InterstitialAdManager.logDebug("Load success FB Full AD");
        this.manager.fbFullLoaded = true;
    }
}
