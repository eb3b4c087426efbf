// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the banner view, a plain labelled strip.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only shows a fixed label when a network is up here; no ad is fetched.
     */
    public void loadAd() {
        AdError.report(getContext(), this, listener, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
                setTextColor(Color.WHITE);
                setText("Facebook");
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
