package com.vallador.zettygmp;

final class FullAdListener implements com.facebook.ads.ab {
    final AdManager2 manager;

    FullAdListener(AdManager2 adManager) {
        manager = adManager;
    }

    public final void a(com.facebook.ads.a_2 ad) {
    }

    public final void a(com.facebook.ads.h error) {
        AdManager2.log(error.b());
        manager.fbFullLoaded = false;
    }

    public final void b() {
    }

    public final void a() {
        AdManager2.log("Load success FB Full AD");
        manager.fbFullLoaded = true;
    }
}
