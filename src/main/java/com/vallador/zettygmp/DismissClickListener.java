/*
 * Dialog button handler that just dismisses the dialog; the held MemoList is not used by the
 * click.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MemoList activity;

    DismissClickListener(MemoList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
