/*
 * Holder for one month row. It caches the title view and attaches a click listener that reports
 * the row's date when tapped.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class ScriptMonthViewHolder extends RecyclerView.ViewHolder {
    final ScriptMonthListAdapter adapter;
    TextView title;

    public ScriptMonthViewHolder(ScriptMonthListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.title = (TextView) v.findViewById(R.id.tv_title);
        v.setOnClickListener(new ScriptMonthClickListener(this, adapter));
    }
}
