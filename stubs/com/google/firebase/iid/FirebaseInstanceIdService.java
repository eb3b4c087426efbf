// Stand-in for Firebase Instance ID (not served here): the service Firebase calls when the token changes
// (the host, a try or a test, calls onTokenRefresh as Firebase would).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
