/*
 * Runnable that shows a long toast saying there is no data, using the callback activity's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class NoDataToast implements Runnable {
    final RunRankCallback callback;

    NoDataToast(RunRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity.context, "자료가 없습니다.", Toast.LENGTH_LONG).show();
    }
}
