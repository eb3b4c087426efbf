/*
 * Runnable that reloads the rank list of the callback's activity through
 * RunRankActivity.reloadList.
 */
package com.vallador.zettygmp;

final class RankReloadRunnable implements Runnable {
    final RunRankCallback callback;

    RankReloadRunnable(RunRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RunRankActivity.reloadList(callback.activity);
    }
}
