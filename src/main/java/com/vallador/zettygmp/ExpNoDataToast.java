/*
 * A Runnable that shows a fixed long Toast on the callback fragment's context; like any Toast, it
 * must run on a Looper thread.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ExpNoDataToast implements Runnable {
    final ExpListCallback callback;

    ExpNoDataToast(ExpListCallback expListCallback) {
        callback = expListCallback;
    }

    public final void run() {
        Toast.makeText(callback.fragment.context, "\uc790\ub8cc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
    }
}
