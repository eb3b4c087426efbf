/*
 * Receives InMobi banner events for AdManager2 and maintains its inmobiAvailable flag. A failed
 * load logs the status message and clears the flag. A successful load sets the flag and calls
 * AdManager2.showAd under the same conditions the AdMob banner listener uses. Display, dismissal,
 * interaction, reward and leave-application events are ignored.
 */
package com.vallador.zettygmp;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiBanner.BannerAdListener;

import java.util.Map;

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
        AdManager2.log("Inmobi onBannerRequestFailed " + status.getMessage());
        this.manager.inmobiAvailable = false;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner banner) {
        AdManager2.log("Inmobi ad load success");
        // For example, currentAdId INMOBI with shownAdId ADMOB calls showAd; with both set to
        // INMOBI, only the flag is set.
        if ((AdManager2.isNoAdLoaded(this.manager)) || ((this.manager.currentAdId != null) && (this.manager.currentAdId.equals("INMOBI")) && (!this.manager.currentAdId.equals(this.manager.shownAdId)))) {
            AdManager2.log("inmobi ad success setAdView()");
            this.manager.inmobiAvailable = true;
            AdManager2.showAd(this.manager);
        }
        this.manager.inmobiAvailable = true;
    }

    @Override
    public final void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards) {
    }

    @Override
    public final void onUserLeftApplication(InMobiBanner banner) {
    }
}
