/*
 * Checks the key with AppUtils.isValid and reports the outcome to the activity's handler: message
 * 5 when valid, message 4 otherwise.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.util.AppUtils;

final class ValidateAndNotifyTask implements Runnable {
    final String key;
    final Main activity;

    ValidateAndNotifyTask(Main main, String key) {
        this.activity = main;
        this.key = key;
    }

    @Override
    public final void run() {
        if(AppUtils.isValid(key)) {
            activity.handler.sendEmptyMessage(5);
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
