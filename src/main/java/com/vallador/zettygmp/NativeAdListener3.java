package com.vallador.zettygmp;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

final class NativeAdListener3 extends AdListener {
    final TodayExpFragment fragment;
    final int position;

    NativeAdListener3(TodayExpFragment todayExpFragment, int i) {
        fragment = todayExpFragment;
        position = i;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to load the next Native Express ad in the items list.");
        int i2 = position + 5;
        if (i2 < fragment.items.size()) {
            Object obj = fragment.items.get(i2);
            if (obj instanceof NativeExpressAdView) {
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) obj;
                nativeExpressAdView.setAdListener(new NativeAdListener3(fragment, i2));
                nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                return;
            }
            throw new ClassCastException("Expected item at index " + i2 + " to be a Native Express ad.");
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        int i = position + 5;
        if (i < fragment.items.size()) {
            Object obj = fragment.items.get(i);
            if (obj instanceof NativeExpressAdView) {
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) obj;
                nativeExpressAdView.setAdListener(new NativeAdListener3(fragment, i));
                nativeExpressAdView.loadAd(new AdRequest.Builder().build());
                return;
            }
            throw new ClassCastException("Expected item at index " + i + " to be a Native Express ad.");
        }
    }
}
