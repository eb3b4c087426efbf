/*
 * Runnable that shows a long toast saying the fetch failed and asking the user to check the
 * network, using the callback activity's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class LoadFailureToast implements Runnable {
    final RunRankCallback callback;

    LoadFailureToast(RunRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity.context,
                "가져오기 실패. 네트워크 상태등을 확인해 주세요.", Toast.LENGTH_LONG).show();
    }
}
