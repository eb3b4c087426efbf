/*
 * Runnable that shows a long toast with a fixed message on the uploader activity's context. It
 * carries no error details.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ScoreErrorToast implements Runnable {
    final HttpResponseCallback uploader;

    ScoreErrorToast(HttpResponseCallback callback) {
        uploader = callback;
    }

    public final void run() {
        Toast.makeText(uploader.activity.context, "\uc2a4\ucf54\uc5b4 \ub4f1\ub85d \uc624\ub958. \ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\ub4f1\uc744 \ud655\uc778\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
    }
}
