/*
 * Forwards a click on a row's edit button, with that row's memo, to the adapter's action listener,
 * which picks the action by the view's id.
 */
package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

final class EditClickListener implements View.OnClickListener {

    final SmartWordListAdapter adapter;
    final MemoInfo memo;

    EditClickListener(SmartWordListAdapter adapter, MemoInfo memo) {
        super();
        this.adapter = adapter;
        this.memo = memo;
    }

    public void onClick(View view) {
        this.adapter.actionListener.onMemoAction(view, this.memo);
    }
}
