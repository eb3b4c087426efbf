/*
 * Lists the fragment's month entries with one view type. Each Script gets a row inflated from
 * script_month_list_item and titled from its date. The click handling is attached in
 * ScriptMonthViewHolder.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallador.zettygmp.com.Script;

public final class ScriptMonthListAdapter extends RecyclerView.Adapter {
    final ScriptMonthListFragment fragment;

    public ScriptMonthListAdapter(ScriptMonthListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return fragment.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ScriptMonthViewHolder holder = (ScriptMonthViewHolder) viewHolder;
        final Script month = fragment.items.get(position);
        // The title is the first four characters, " - ", then the rest: 123456 gives "1234 - 56".
        // A date shorter than four characters throws StringIndexOutOfBoundsException, and nothing
        // here catches it.
        holder.title.setText(
                month.date.substring(0, 4) + " - " + month.date.substring(4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View viewItem = LayoutInflater.from(fragment.context)
                .inflate(R.layout.script_month_list_item, viewGroup, false);
        return new ScriptMonthViewHolder(this, viewItem);
    }
}
