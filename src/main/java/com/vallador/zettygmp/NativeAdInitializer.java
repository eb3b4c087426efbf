/*
 * Prepares every ad placeholder in the fragment's items with a size and an ad unit id, then starts
 * a load for only the first one. NativeAdListener3 then loads the remaining placeholders one at a
 * time. Any exception during setup is logged and ends the run.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

final class NativeAdInitializer implements Runnable {
    final TodayExpFragment fragment;

    NativeAdInitializer(TodayExpFragment todayExpFragment) {
        fragment = todayExpFragment;
    }

    public final void run() {
        try {
            // AdSize takes dp, so the list width in pixels is divided by density. For example,
            // 1080 px at density 3.0 gives an ad 360 dp wide and 150 dp high.
            float density = fragment.context.getResources().getDisplayMetrics().density;
            // Visits positions 1, 6, 11, and so on, the same positions insertAdViews fills.
            for (int i = 1; i <= fragment.items.size(); i += 5) {
                NativeExpressAdView adView = (NativeExpressAdView) fragment.items.get(i);
                adView.setAdSize(new AdSize((int) (fragment.expList.getWidth() / density), 150));
                adView.setAdUnitId(fragment.getString(R.string.ad_admob_nativie_for_exp));
            }
            // Start loading with the first ad; each listener then loads the next one.
            int firstAdIndex = 1;
            // With one item or fewer there is no position 1, so no ad is loaded.
            if (firstAdIndex < fragment.items.size()) {
                Object item = fragment.items.get(firstAdIndex);
                if (item instanceof NativeExpressAdView) {
                    NativeExpressAdView firstAdView = (NativeExpressAdView) item;
                    firstAdView.setAdListener(new NativeAdListener3(fragment, firstAdIndex));
                    firstAdView.loadAd(new AdRequest.Builder().build());
                    return;
                }
                // A non-ad item at position 1 throws here, and the catch below logs it.
                throw new ClassCastException("Expected item at index " + firstAdIndex + " to be a Native Express ad.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
