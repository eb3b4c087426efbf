package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

/**
 * Forwards an edit button click, with its row's memo, to the adapter's actionListener.
 */
final class EditClickListener implements View.OnClickListener {

    final MemoListAdapter2 adapter;
    final MemoInfo memo;

    EditClickListener(MemoListAdapter2 adapter, MemoInfo memo) {
        super();
        this.adapter = adapter;
        this.memo = memo;
    }

    public void onClick(View view) {
        this.adapter.actionListener.onMemoAction(view, this.memo);
    }
}
