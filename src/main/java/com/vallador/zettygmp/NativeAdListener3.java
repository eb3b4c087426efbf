/*
 * Chains ad loading through the fragment's placeholders. Each listener knows the position of its
 * own ad. Whether that ad loaded or failed, it attaches a new listener to the placeholder five
 * positions later and starts its load. The chain ends once the next position is past the end of
 * items, so one failed ad never stops the ads after it.
 */
package com.vallador.zettygmp;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

final class NativeAdListener3 extends AdListener {
    final TodayExpFragment fragment;
    /**
     * Position in items of the ad this listener watches; the next one loaded is position + 5.
     */
    final int position;

    NativeAdListener3(TodayExpFragment todayExpFragment, int position) {
        fragment = todayExpFragment;
        this.position = position;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to load the next Native Express ad in the items list.");
        // A failure at position 1 moves on to 6, then to 11, and so on, as long as the position is
        // inside the list.
        int nextIndex = position + 5;
        if (nextIndex < fragment.items.size()) {
            Object item = fragment.items.get(nextIndex);
            if (item instanceof NativeExpressAdView) {
                NativeExpressAdView adView = (NativeExpressAdView) item;
                adView.setAdListener(new NativeAdListener3(fragment, nextIndex));
                adView.loadAd(new AdRequest.Builder().build());
                return;
            }
            // A non-ad item where an ad is expected throws ClassCastException out of this
            // callback.
            throw new ClassCastException("Expected item at index " + nextIndex + " to be a Native Express ad.");
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // Same chaining as on failure: a load at 6 starts 11, and 11 starts 16 if the list is long
        // enough.
        int nextIndex = position + 5;
        if (nextIndex < fragment.items.size()) {
            Object item = fragment.items.get(nextIndex);
            if (item instanceof NativeExpressAdView) {
                NativeExpressAdView adView = (NativeExpressAdView) item;
                adView.setAdListener(new NativeAdListener3(fragment, nextIndex));
                adView.loadAd(new AdRequest.Builder().build());
                return;
            }
            throw new ClassCastException("Expected item at index " + nextIndex + " to be a Native Express ad.");
        }
    }
}
