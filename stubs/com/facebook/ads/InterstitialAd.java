// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the full-screen ad; show() only reports the display.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.report(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Nothing is drawn, and onInterstitialDismissed never follows here, unlike the real ad,
        // which reports when it is closed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
