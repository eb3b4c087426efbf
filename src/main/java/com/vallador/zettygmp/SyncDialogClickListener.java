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
        // The indeterminate dialog stays up until the deleting thread dismisses it.
        ProgressDialog progressDialog = android.app.ProgressDialog.show(activity.context, "", "잠시기다려 주세요.", true);
        progressDialog.setOnDismissListener(new SyncDismissListener(this));
        // Deleting all memos runs off the UI thread. The dismissal then triggers the list reload.
        new Thread(new SyncRunnable(this, progressDialog)).start();
    }
}
