/*
 * Row button handler that sends the memo captured at bind time to WordTalkSender, creating a new
 * sender on the activity's context for each tap.
 */
package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

final class WordTalkClickListener implements View.OnClickListener {
    final MemoListAdapter adapter;
    final MemoInfo memo;

    WordTalkClickListener(MemoListAdapter adapter, MemoInfo memo) {
        this.adapter = adapter;
        this.memo = memo;
    }

    @Override
    public final void onClick(View view) {
        (new WordTalkSender(adapter.activity.context)).sendToWordtalk(memo);
    }
}
