/*
 * Main-thread runnable, posted when the list request fails at the network level, that shows a long
 * toast with a fixed message on the fragment's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ListLoadFailToast implements Runnable {
    final ExpListCallback callback;

    ListLoadFailToast(ExpListCallback expListCallback) {
        callback = expListCallback;
    }

    public final void run() {
        Toast.makeText(callback.fragment.context, "\uac00\uc838\uc624\uae30 \uc2e4\ud328. \ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub4f1\uc744 \ud655\uc778\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
    }
}
