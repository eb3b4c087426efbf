/*
 * Mirrors InMobi interstitial events into InterstitialAdManager. inMobiFullLoaded is true after a
 * load succeeds and false after a load fails, and lastShownTime is stamped when the ad appears.
 * Dismissal, interaction, reward and leaving the app are ignored. So the loaded flag set on
 * success stays true after the ad is shown, until a later failure clears it. The manager holds the
 * shared state; this listener only writes to it.
 */
package com.vallador.zettygmp;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiInterstitial.InterstitialAdListener;

import java.util.Map;

/**
 * Records whether the InMobi full-screen ad is ready, and when it was shown.
 */
final class InMobiFullListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    InMobiFullListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial interstitial) {
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial interstitial) {
        // This timestamp drives the two-minute interval check in showInterstitialAd.
        this.manager.lastShownTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {
    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
        InterstitialAdManager.logDebug("inmobi full ad fail : " + status.getMessage());
        this.manager.inMobiFullLoaded = false;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial interstitial) {
        InterstitialAdManager.logDebug("inmobi full ad succeed ");
        this.manager.inMobiFullLoaded = true;
    }

    @Override
    public final void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
    }

    @Override
    public final void onUserLeftApplication(InMobiInterstitial interstitial) {
    }
}
