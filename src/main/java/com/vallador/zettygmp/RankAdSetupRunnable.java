/*
 * Sizes every native ad view in the rank list and assigns its ad unit, then starts the chained ad
 * loading at row 0. Each ad is as wide as the list, converted from pixels to dp, and 150 dp high.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

final class RankAdSetupRunnable implements Runnable {
    final RunRankActivity activity;

    RankAdSetupRunnable(RunRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        try {
            float scale = activity.context.getResources().getDisplayMetrics().density;
            // getWidth() is 0 until the list has been laid out, which would give each ad a width
            // of 0.
            int widthPx = activity.rankListView.getWidth();

            // every 11th row of the list holds a native ad
            for (int i = 0; i <= activity.items.size(); i += 11) {
                final NativeExpressAdView adView = (NativeExpressAdView) activity.items.get(i);
                // Example: a width of 1080 px at density 3.0 gives AdSize(360, 150).
                final AdSize adSize = new AdSize((int) (widthPx / scale), 150);
                adView.setAdSize(adSize);
                adView.setAdUnitId(activity.getString(R.string.ad_admob_nativie_for_exp));
            }
            RunRankActivity.loadAd(activity, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
