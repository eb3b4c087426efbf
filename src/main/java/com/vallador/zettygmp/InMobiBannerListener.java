package com.vallador.zettygmp;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiBanner.BannerAdListener;

import java.util.Map;

/**
 * Tracks InMobi banner readiness and swaps it in when chosen.
 */
final class InMobiBannerListener implements BannerAdListener {
    final AdManager2 manager;

    InMobiBannerListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed(InMobiBanner banner) {
    }

    @Override
    public final void onAdDisplayed(InMobiBanner banner) {
    }

    @Override
    public final void onAdInteraction(InMobiBanner banner, Map<Object, Object> params) {
    }

    @Override
    public final void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
        AdManager2.logDebug("Inmobi onBannerRequestFailed " + status.getMessage());
        // A failed request marks InMobi unavailable.
        this.manager.inmobiLoaded = false;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner banner) {
        AdManager2.logDebug("Inmobi ad load success");
        // Displays InMobi if the manager asks for a view, or if InMobi is selected and not already
        // displayed.
        if ((AdManager2.shouldSetAdView(this.manager)) || ((this.manager.selectedAd != null) && (this.manager.selectedAd.equals("INMOBI")) && (!this.manager.selectedAd.equals(this.manager.displayedAd)))) {
            AdManager2.logDebug("inmobi ad success setAdView()");
            // The flag is set before setAdView runs.
            this.manager.inmobiLoaded = true;
            AdManager2.setAdView(this.manager);
        }
        // Marked loaded even when not displayed, so a later selection can use it.
        this.manager.inmobiLoaded = true;
    }

    @Override
    public final void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards) {
    }

    @Override
    public final void onUserLeftApplication(InMobiBanner banner) {
    }
}
