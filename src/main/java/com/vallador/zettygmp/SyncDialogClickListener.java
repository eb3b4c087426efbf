package com.vallador.zettygmp;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SyncDialogClickListener implements DialogInterface.OnClickListener {
    final MemoList activity;

    SyncDialogClickListener(MemoList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The indeterminate dialog stays up until the sync thread dismisses it.
        ProgressDialog syncDialog = android.app.ProgressDialog.show(activity.context, "", "잠시기다려 주세요.", true);
        syncDialog.setOnDismissListener(new SyncDismissListener(this));
        // The sync runs off the UI thread. The dismissal then triggers the list reload.
        new Thread(new SyncRunnable(this, syncDialog)).start();
    }
}
