package com.vallador.zettygmp;

final class FacebookAdListener implements com.facebook.ads.i {

    final AdManager2 manager;

    FacebookAdListener(AdManager2 manager) {
        super();
        this.manager = manager;
    }

    public void a() {
        AdManager2.log("FB onAdLoaded");
        // access$3700 runs only if access$4300 is true, or if FACEBOOK is the configured network
        // and differs from the shown one.
        if (AdManager2.access$4300(this.manager) ||((this.manager.adNetwork != null)
                && (this.manager.adNetwork.equals("FACEBOOK"))
                && (!this.manager.adNetwork.equals(this.manager.shownAdNetwork)))) {

            AdManager2.log("FB ad success setAdView()");
            this.manager.facebookLoaded = true;

            AdManager2.access$3700(this.manager);

        }
        // facebookLoaded ends true whichever branch ran.
        this.manager.facebookLoaded=true;
    }

    public void a(com.facebook.ads.h error) {
        AdManager2.log("FB onError : " + error.b());
        this.manager.facebookLoaded = false;
    }
}
