package com.vallador.zettygmp;

import android.content.DialogInterface;

final class SyncDismissListener implements DialogInterface.OnDismissListener {
    final SyncDialogClickListener listener;

    SyncDismissListener(SyncDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on dismiss, which SyncRunnable triggers only after the deletion returns.
        listener.activity.reloadList();
    }
}
