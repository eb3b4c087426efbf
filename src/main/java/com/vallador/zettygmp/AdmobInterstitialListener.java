/*
 * Tracks the AdMob interstitial owned by InterstitialAdManager. A load success or failure sets
 * adFullLoaded, and opening the ad stamps lastShownTime. Closing the ad requests a fresh one, so
 * an ad can be ready for the next show.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdListener;

final class AdmobInterstitialListener extends AdListener {
    final InterstitialAdManager manager;

    AdmobInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // An AdMob interstitial can be shown only once, so a new load starts as soon as the
        // current one closes.
        this.manager.loadAdmobInterstitial();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        this.manager.adFullLoaded = false;
        InterstitialAdManager.logDebug("Admob full ad onAdFailedToLoad : " + errorCode);
    }

    @Override
    public final void onAdLoaded() {
        this.manager.adFullLoaded = true;
        InterstitialAdManager.logDebug("Admob full ad onAdLoaded");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        this.manager.lastShownTime = System.currentTimeMillis();
        InterstitialAdManager.logDebug("Admob full add open : " + this.manager.lastShownTime);
    }
}
