/*
 * Negative-button handler for the memo delete dialog: it only dismisses the dialog, so the memo,
 * database and list stay untouched.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final MemoDeleteClickListener deleteListener;

    DeleteCancelClickListener(MemoDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
