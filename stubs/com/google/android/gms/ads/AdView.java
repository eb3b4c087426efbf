// Stand-in for Google Mobile Ads (not served here): the banner view, a plain labelled strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(adSize.heightPx(getContext()));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only shows a fixed label when a network is up; no ad is fetched.
     */
    public void loadAd(AdRequest request) {
        AdRequest.report(getContext(), listener, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
                setTextColor(Color.WHITE);
                setText("AdMob");
            }
        });
    }

    /**
     * Pause and resume do nothing here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
