/*
 * Routes each handler message to Main.handleHandlerMessage. The activity is held weakly, so queued
 * messages don't keep it alive; once it is collected, messages are dropped.
 */
package com.vallador.zettygmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler {
    private Bundle savedState = null;
    private final WeakReference<Main> activityRef;

    public MainHandler(Main main, Bundle savedInstanceState) {
        activityRef = new WeakReference(main);
        savedState = savedInstanceState;
    }

    @Override
    public final void handleMessage(Message msg) {
        Main main = activityRef.get();
        if(main != null) {
            Main.handleHandlerMessage(main, msg);
        }
    }
}
