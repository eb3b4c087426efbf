// Stand-in for the InMobi ads SDK (not served here): the status of a failed ad request.
package com.inmobi.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class InMobiAdRequestStatus {
    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Null when a network is up, else the network error a load ends with. */
    static InMobiAdRequestStatus check(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : new InMobiAdRequestStatus("Network Error");
    }
}
