// Stand-in for Google Mobile Ads (not served here): the Native Express ad view, a plain labelled card.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public final class NativeExpressAdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(adSize.heightPx(getContext()));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.report(getContext(), listener, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0xef, 0x6c, 0x00));
                setTextColor(Color.BLACK);
                setText("AdMob native");
            }
        });
    }
}
