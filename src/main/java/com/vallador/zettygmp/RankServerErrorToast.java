/*
 * A Runnable that holds a RunRankCallback and, when run, shows a fixed server-error message as a
 * long toast through that callback's activity context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

/**
 * Shows a long toast on the callback's activity context. Toast needs a Looper thread, such as the
 * main thread.
 */
final class RankServerErrorToast implements Runnable {
    final RunRankCallback callback;

    RankServerErrorToast(RunRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity.context,
                "서버오류.  잠시 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
    }
}
