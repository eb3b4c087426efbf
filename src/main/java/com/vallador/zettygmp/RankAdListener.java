/*
 * Chains native ad loading down the rank list. Whether an ad loads or fails, it asks
 * RunRankActivity to load the ad 11 rows further on, so the ads at rows 0, 11, 22 and so on load
 * one after another. Failures are also logged.
 */
package com.vallador.zettygmp;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class RankAdListener extends AdListener {
    final RunRankActivity activity;
    final int position;

    RankAdListener(RunRankActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous Native Express ad " + "failed to load. Attempting to "
                + "load the next Native Express ad in the items list.");
        RunRankActivity.loadAd(activity, position + 11);
    }


    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        RunRankActivity.loadAd(activity, position + 11);
    }
}
