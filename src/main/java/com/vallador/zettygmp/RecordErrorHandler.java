/*
 * Turns recorder error messages into long toasts. Each handled msg.what code shows a fixed label
 * naming the failure: creating, writing or closing the file, audio encoding, starting recording,
 * getting the minimum buffer size, or audio recording. Codes 2 through 8 are handled, and any
 * other code shows nothing. Being a Handler, it shows the toast on the thread of the looper it is
 * bound to.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RecordErrorHandler extends Handler {
    final ScriptStudyActvity activity;

    RecordErrorHandler(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The cases are out of numeric order, which has no effect because each one ends with
        // break.
        switch (msg.what) {
            case 3:
                Toast.makeText(activity, "MSG_ERROR_CREATE_FILE",
                        Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(activity, "MSG_ERROR_WRITE_FILE",
                        Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(activity, "MSG_ERROR_AUDIO_ENCODE",
                        Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(activity, "MSG_ERROR_REC_START",
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity,
                        "MSG_ERROR_GET_MIN_BUFFERSIZE", Toast.LENGTH_LONG)
                        .show();
                break;
            case 5:
                Toast.makeText(activity, "MSG_ERROR_AUDIO_RECORD",
                        Toast.LENGTH_LONG).show();
                break;
            case 8:
                Toast.makeText(activity,
                        "MSG_ERROR_CLOSE_FILE", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
