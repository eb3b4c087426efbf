/*
 * Sizes and names each ad view that populateList inserted into the fragment's items, then starts
 * loading only the first one. The loop steps through the same slots as the insertion loop (1, 6,
 * 11, ...), so each index it reads holds an ad. NativeAdListener then carries loading on to later
 * ads, one request at a time.
 */
package com.vallador.zettygmp;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

final class ConfigureAdsRunnable implements Runnable {

    final PopSongListFragment fragment;

    ConfigureAdsRunnable(PopSongListFragment popSongListFragment) {
        this.fragment = popSongListFragment;
    }

    @Override
    public final void run() {

        try {
            final float scale = fragment.context.getResources().getDisplayMetrics().density;
            for (int i = fragment.firstAdPosition; i <= fragment.items.size(); i += 5) {
                final NativeExpressAdView adView = (NativeExpressAdView) this.fragment.items.get(i);
                // Ad width is in dp: the list's pixel width divided by screen density, e.g. 1080
                // px at density 3.0 gives 360 dp, with a fixed height of 150 dp.
                AdSize adSize = new AdSize((int) (fragment.recyclerView.getWidth() / scale), 150);
                adView.setAdSize(adSize);
                adView.setAdUnitId(fragment.getString(R.string.ad_admob_nativie_for_pop));
            }

            /* 첫 번째 광고부터 차례로 로드 */
            int i = fragment.firstAdPosition;
            if (i < fragment.items.size()) {
                Object item = this.fragment.items.get(i);
                if (item instanceof NativeExpressAdView) {
                    NativeExpressAdView adView = (NativeExpressAdView) item;
                    adView.setAdListener(new NativeAdListener(fragment, i));
                    adView.loadAd(new AdRequest.Builder().build());
                } else {
                    throw new ClassCastException("Expected item at index " + i + " to be a Native Express ad.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
