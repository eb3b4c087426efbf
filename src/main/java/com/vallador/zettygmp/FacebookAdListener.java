package com.vallador.zettygmp;

final class FacebookAdListener implements com.facebook.ads.AdListener {

    final AdManager2 manager;

    FacebookAdListener(AdManager2 manager) {
        super();
        this.manager = manager;
    }

    public void onAdLoaded(com.facebook.ads.Ad ad) {
        AdManager2.log("FB onAdLoaded");
        // showAd runs only if isNoAdLoaded is true, or if FACEBOOK is the configured network
        // and differs from the shown one.
        if (AdManager2.isNoAdLoaded(this.manager) ||((this.manager.currentAdId != null)
                && (this.manager.currentAdId.equals("FACEBOOK"))
                && (!this.manager.currentAdId.equals(this.manager.shownAdId)))) {

            AdManager2.log("FB ad success setAdView()");
            this.manager.facebookAvailable = true;

            AdManager2.showAd(this.manager);

        }
        // facebookAvailable ends true whichever branch ran.
        this.manager.facebookAvailable=true;
    }

    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        AdManager2.log("FB onError : " + error.getErrorMessage());
        this.manager.facebookAvailable = false;
    }
}
