/*
 * Posts message 1 to the activity's handler, but only when Main.isReady() returns true; otherwise
 * a run does nothing.
 */
package com.vallador.zettygmp;

import android.os.Message;

final class ConditionalMessageRunnable implements Runnable {
    final Main activity;

    ConditionalMessageRunnable(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Main.isReady()) {
            Message msg = new Message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
