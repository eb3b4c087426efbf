// Stand-in for Facebook Audience Network (not served here): the banner view, a plain labelled strip; obfuscated members as the code calls them.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private final String placementId;
    private i listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    /** Sets the listener. */
    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        h.report(getContext(), listener, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
                setTextColor(Color.WHITE);
                setText("Facebook");
            }
        });
    }

    /** Destroys the ad. */
    public void b() {
        listener = null;
    }
}
