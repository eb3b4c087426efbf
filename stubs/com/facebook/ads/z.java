// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: the full-screen ad; b() only reports the display.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class z implements a_2 {
    private final Context context;
    private final String placementId;
    private ab listener;
    private boolean loaded;

    public z(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(ab listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        h.report(context, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean b() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(z.this);
                }
            }
        });
        return true;
    }
}
