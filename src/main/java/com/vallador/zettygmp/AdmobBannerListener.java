/*
 * Receives AdMob banner events for AdManager2 and keeps its admobAvailable flag in step with load
 * results. A failed load clears the flag and a successful load sets it. Closed and opened events
 * are only logged.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdListener;

final class AdmobBannerListener extends AdListener {
    final AdManager2 manager;

    AdmobBannerListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdManager2.log("init Admob onAdClosed");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.manager.admobAvailable = false;
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // showAd runs when no ad is loaded yet, or when ADMOB is the current id but not the shown
        // one. For example, currentAdId ADMOB with shownAdId INMOBI calls showAd; with both set to
        // ADMOB, only the flag is set.
        if ((AdManager2.isNoAdLoaded(this.manager)) || ((this.manager.currentAdId != null) && (this.manager.currentAdId.equals("ADMOB")) && (!this.manager.currentAdId.equals(this.manager.shownAdId)))) {
            AdManager2.log("admob ad success setAdView()");
            this.manager.admobAvailable = true;
            AdManager2.showAd(this.manager);
        }
        this.manager.admobAvailable = true;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        AdManager2.log("init Admob onAdOpened");
    }
}
