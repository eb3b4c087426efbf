// Stand-in for the InMobi ads SDK (not served here): the full-screen ad; show() only reports the display.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class InMobiInterstitial {
    public interface InterstitialAdListener {
        void onAdLoadSucceeded(InMobiInterstitial interstitial);

        void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiInterstitial interstitial);

        void onAdDismissed(InMobiInterstitial interstitial);

        void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params);

        void onUserLeftApplication(InMobiInterstitial interstitial);

        void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards);
    }

    private final Context context;
    private final long placementId;
    private final InterstitialAdListener listener;
    private boolean loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Reports the load to the listener on the main looper. */
    public void load() {
        final InMobiAdRequestStatus error = InMobiAdRequestStatus.check(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (error == null) {
                    listener.onAdLoadSucceeded(InMobiInterstitial.this);
                } else {
                    listener.onAdLoadFailed(InMobiInterstitial.this, error);
                }
            }
        });
    }

    /** Shows the loaded ad: reports its display. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(InMobiInterstitial.this);
            }
        });
    }
}
