/*
 * Timer task that sends an empty Message to the AdManager2 handler on each run, and skips the send
 * while that handler is still null.
 */
package com.vallador.zettygmp;

import android.os.Message;

import java.util.TimerTask;

final class AdTimerTask extends TimerTask {
    final AdManager2 manager;

    AdTimerTask(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Message message = new Message();
        if (this.manager.handler != null)
            this.manager.handler.sendMessage(message);
    }
}
