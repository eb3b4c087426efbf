// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): a load error.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    /** Reports a load to the listener on the main looper: loaded when a network is up, else a network error. */
    static void report(Context context, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any connected network counts as loaded here; the real SDK can still fail, for example
        // with no fill.
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    onLoaded.run();
                }
                if (listener == null) {
                    return;
                }
                if (online) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError("Network Error"));
                }
            }
        });
    }
}
