package com.vallador.zettygmp;

import android.app.ProgressDialog;

final class SyncRunnable implements Runnable {
    final SyncDialogClickListener listener;
    final ProgressDialog dialog;

    SyncRunnable(SyncDialogClickListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Open, delete and close all run on this thread. Dismiss comes last so the reload follows
        // the deletion.
        MemoList.memoDatabase.open();
        MemoList.memoDatabase.deleteAllMemos();
        MemoList.memoDatabase.close();
        dialog.dismiss();
    }
}
