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
            float f = fragment.context.getResources().getDisplayMetrics().density;
            for (int i = 1; i <= fragment.items.size(); i += 5) {
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) fragment.items.get(i);
                nativeExpressAdView.setAdSize(new AdSize((int) (((float) fragment.expList.getWidth()) / f), 150));
                nativeExpressAdView.setAdUnitId(fragment.getString(R.string.ad_admob_nativie_for_exp));
            }
            // Start loading with the first ad; each listener then loads the next one.
            int i2 = 1;
            if (i2 < fragment.items.size()) {
                Object obj = fragment.items.get(i2);
                if (obj instanceof NativeExpressAdView) {
                    NativeExpressAdView nativeExpressAdView2 = (NativeExpressAdView) obj;
                    nativeExpressAdView2.setAdListener(new NativeAdListener3(fragment, i2));
                    nativeExpressAdView2.loadAd(new AdRequest.Builder().build());
                    return;
                }
                throw new ClassCastException("Expected item at index " + i2 + " to be a Native Express ad.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
