package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.Script;

/**
 * Forwards taps on script rows to the fragment's selection listener.
 */
final class ScriptItemClickListener implements View.OnClickListener {
    final ScriptItemViewHolder holder;
    final ScriptListAdapter adapter;

    ScriptItemClickListener(ScriptItemViewHolder holder, ScriptListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {

        // The position is read at tap time with getLayoutPosition, because holders are reused for
        // different rows. Only type-0 rows, which hold a Script, are passed on. Nothing happens
        // when no listener is set.
        if (holder.adapter.fragment.listener != null) {
            final ScriptListAdapter adapter = holder.adapter;
            final int position = holder.getLayoutPosition();
            if (adapter.getItemViewType(position) == 0) {
                adapter.fragment.listener.onScriptSelected(
                        (Script) adapter.fragment.items.get(position));
            }
        }
    }
}
