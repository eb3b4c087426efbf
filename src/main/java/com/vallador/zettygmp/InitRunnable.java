/*
 * Runs Main.initData for the activity, then sends handler message 0 once that call has returned.
 */
package com.vallador.zettygmp;

final class InitRunnable implements Runnable {
    final Main activity;

    InitRunnable(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Main.initData(activity);
        activity.handler.sendEmptyMessage(0);
    }
}
