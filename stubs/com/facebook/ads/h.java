// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: a load error.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class h {
    private final String message;

    h(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }

    /** Reports a load to the listener on the main looper: loaded when a network is up, else a network error. */
    static void report(Context context, final i listener, final Runnable onLoaded) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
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
                    listener.a();
                } else {
                    listener.a(new h("Network Error"));
                }
            }
        });
    }
}
