/*
 * Delete-button handler for one memo row: opens a confirm dialog whose two button handlers receive
 * this listener to reach adapter and position.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.view.View;

final class MemoDeleteClickListener implements View.OnClickListener {
    final MemoListAdapter adapter;
    final int position;

    MemoDeleteClickListener(MemoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.context);
        // Being non-cancelable, the dialog closes only through one of its two buttons.
        builder.setTitle("삭제확인").setMessage("삭제하시겠습니까?").setCancelable(false).setPositiveButton("삭제", new DeleteConfirmClickListener(this)).setNegativeButton("취소", new DeleteCancelClickListener(this));
        builder.create().show();
    }
}
