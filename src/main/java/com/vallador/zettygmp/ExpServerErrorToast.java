/*
 * A Runnable that shows a fixed long Toast through the callback fragment's context; post it to a
 * Looper thread such as the main thread.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ExpServerErrorToast implements Runnable {
    final ExpListCallback callback;

    ExpServerErrorToast(ExpListCallback expListCallback) {
        callback = expListCallback;
    }

    public final void run() {
        Toast.makeText(callback.fragment.context, "\uc11c\ubc84\uc624\ub958.  \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
    }
}
