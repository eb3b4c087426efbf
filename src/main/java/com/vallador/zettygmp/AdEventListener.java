/*
 * Receives Google Mobile Ads lifecycle events for a QuickStartFragment; every override only calls
 * the AdListener default, and none of them reads the stored fragment.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdListener;

final class AdEventListener extends AdListener {

    final QuickStartFragment fragment;

    AdEventListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAdClosed() {
        super.onAdClosed();
    }

    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    public final void onAdOpened() {
        super.onAdOpened();
    }
}
