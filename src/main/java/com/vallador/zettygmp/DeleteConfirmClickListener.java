/*
 * Positive-button handler for the memo delete dialog: deletes the memo at the captured position
 * from the database, then from the adapter's list.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

import com.vallador.zettygmp.com.MemoInfo;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final MemoDeleteClickListener listener;

    DeleteConfirmClickListener(MemoDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MemoInfo memoInfo = listener.adapter.memos.get(listener.position);
        MemoList.memoDatabase.open();
        MemoList.memoDatabase.deleteMemo(memoInfo._id);
        MemoList.memoDatabase.close();
        // The list entry is removed only after the database delete, and notifyDataSetChanged then
        // redraws the shifted rows.
        listener.adapter.memos.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
    }
}
