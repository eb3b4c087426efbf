/*
 * Records in inMobiFullLoaded whether the InMobi interstitial used by AdManager2 has loaded. A
 * success sets the flag and a failure clears it, and each writes a log line. The other callbacks
 * of the listener interface are empty.
 */
package com.vallador.zettygmp;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiInterstitial.InterstitialAdListener;

import java.util.Map;

final class InMobiInterstitialListener implements InterstitialAdListener {
    final AdManager2 manager;

    InMobiInterstitialListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial interstitial) {
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial interstitial) {
    }

    @Override
    public final void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {
    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
        AdManager2.log("inmobi full ad fail : " + status.getMessage());
        // Clearing the flag here means an earlier success cannot leave it true after a later load
        // fails.
        this.manager.inMobiFullLoaded = false;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial interstitial) {
        AdManager2.log("inmobi full ad succeed ");
        this.manager.inMobiFullLoaded = true;
    }

    @Override
    public final void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
    }

    @Override
    public final void onUserLeftApplication(InMobiInterstitial interstitial) {
    }
}
