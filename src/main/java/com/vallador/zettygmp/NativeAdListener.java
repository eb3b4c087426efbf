/*
 * Listener bound to one ad slot in the fragment's items list. Both the loaded and the failed
 * callback run the same step, so one failed ad does not stop the ads after it. The step of 5 must
 * match the spacing that populateList and the adapter use, or the index it reads will not be an
 * ad.
 */
package com.vallador.zettygmp;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Loads ads in sequence. Whether the ad at position loads or fails, the ad at position + 5 starts
 * next with a new listener, until the index passes the list end.
 */
final class NativeAdListener extends AdListener {

    final PopSongListFragment fragment;
    /**
     * Index in fragment.items of the ad this listener was attached to.
     */
    final int position;

    NativeAdListener(PopSongListFragment popSongListFragment, int position) {

        this.fragment = popSongListFragment;
        this.position = position;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {

        Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to" + " load the next Native Express ad in the items list.");
        // The error code is not used; e.g. a failure at index 1 moves on to index 6.
        int index = position + 5;
        // The chain stops once the next index reaches the list size, e.g. with 10 items, index 6
        // leads to 11 and loading ends.
        if (index < fragment.items.size()) {
            Object item = fragment.items.get(index);
            if (item instanceof NativeExpressAdView) {
                NativeExpressAdView adView = (NativeExpressAdView) item;
                adView.setAdListener(new NativeAdListener(fragment, index));
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
            }
        }
    }

    @Override
    public final void onAdLoaded() {

        super.onAdLoaded();
        int index = position + 5;
        if (index < fragment.items.size()) {
            Object item = fragment.items.get(index);
            if (item instanceof NativeExpressAdView) {
                NativeExpressAdView adView = (NativeExpressAdView) item;
                adView.setAdListener(new NativeAdListener(fragment, index));
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
            }
        }
    }
}
