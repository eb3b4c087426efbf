/*
 * Builds an ACTION_SEND text/plain intent from the memo bound to this row. It starts that intent
 * through a chooser on the adapter's activity, so the target app is picked each time.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

/**
 * Shares the row's memo as plain text: the title as subject, the title and content as text.
 */
final class MemoShareClickListener implements View.OnClickListener {
    final MemoListAdapter adapter;
    final MemoInfo memo;

    MemoShareClickListener(MemoListAdapter adapter, MemoInfo memo) {
        this.adapter = adapter;
        this.memo = memo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, memo.title);
        // A newline separates the two parts; a null content appears as the word null through
        // string concatenation.
        intent.putExtra(Intent.EXTRA_TEXT, memo.title + "\n" + memo.content);
        adapter.activity.startActivity(Intent.createChooser(intent, "작업을 수행할 에플리케이션"));
    }
}
