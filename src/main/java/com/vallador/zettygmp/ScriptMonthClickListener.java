/*
 * Forwards the date string of a tapped month row to the static ScriptMonthListFragment listener.
 */
package com.vallador.zettygmp;

import android.view.View;

final class ScriptMonthClickListener implements View.OnClickListener {
    final ScriptMonthViewHolder holder;
    final ScriptMonthListAdapter adapter;

    ScriptMonthClickListener(ScriptMonthViewHolder holder, ScriptMonthListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {

        // The position is read at tap time, because holders are reused for different rows. A null
        // listener means nothing happens.
        if (ScriptMonthListFragment.listener != null) {
            ScriptMonthListFragment.listener.onMonthSelected(
                    holder.adapter.fragment.items.get(holder.getLayoutPosition()).date);
        }
    }
}
