/*
 * Dialog button handler tied to an UpdateCheckTask. It ignores which button was pressed and always
 * opens the market details page for the package of the task's activity.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page for the upgrade.
 */
final class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask task;

    UpdateConfirmClickListener(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.activity.getPackageName())));
    }
}
