/*
 * Runnable that shows a short toast with a fixed message on the uploader activity's context. It
 * shows it only when the result string is exactly "result_ok".
 */
package com.vallador.zettygmp;

import android.text.TextUtils;
import android.widget.Toast;

final class CompletionRecordToast implements Runnable {
    final String result;
    final HttpResponseCallback uploader;

    CompletionRecordToast(HttpResponseCallback callback, String result) {
        uploader = callback;
        this.result = result;
    }

    public final void run() {
        // TextUtils.isEmpty also covers null, so equals is never called on a null result. Any
        // other text shows nothing.
        if (!TextUtils.isEmpty(result) && result.equals("result_ok")) {
            Toast.makeText(uploader.activity.context, "\uc644\uc8fc \uae30\ub85d\uc774 \ub4f1\ub85d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
        }
    }
}
