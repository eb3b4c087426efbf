/*
 * While running, registers a ScreenReceiver for screen-off broadcasts and a CallStateListener
 * given that receiver, and onDestroy removes both in the opposite order. START_STICKY asks the
 * system to recreate the service after it is killed, and onCreate then registers fresh instances.
 */
package com.vallador.zettygmp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps a ScreenReceiver registered for screen-off while it runs, with a CallStateListener
 * telling it about calls.
 */
public class ScreenLockService extends Service {

    ScreenReceiver receiver;
    CallStateListener callListener;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ScreenReceiver();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // The listener gets the very receiver instance that was registered, so anything it changes
        // on it is seen by later screen-off broadcasts.
        callListener = new CallStateListener(receiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
