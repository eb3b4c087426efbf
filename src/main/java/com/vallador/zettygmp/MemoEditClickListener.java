/*
 * Edit-button handler: starts Memo for a result with request code 10, passing the memo's _id as
 * extra row_id.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

final class MemoEditClickListener implements View.OnClickListener {
    final MemoListAdapter adapter;
    final int position;

    MemoEditClickListener(MemoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity.context, Memo.class);
        // Looks up the memo by position at click time, not when the row was bound.
        intent.putExtra("row_id", adapter.memos.get(position)._id);
        adapter.activity.startActivityForResult(intent, 10);
    }
}
