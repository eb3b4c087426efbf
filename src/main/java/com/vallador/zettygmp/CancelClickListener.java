/*
 * Closes the update dialog when its negative button is pressed by cancelling the dialog. The
 * stored task is never read.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask task;

    CancelClickListener(UpdateCheckTask updateCheckTask) {
        task = updateCheckTask;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
