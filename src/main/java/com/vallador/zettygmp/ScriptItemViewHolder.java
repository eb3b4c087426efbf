/*
 * Holder for one script row. It caches the date, expression and meaning views, and attaches one
 * click listener per holder that looks up the row's current position when tapped.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class ScriptItemViewHolder extends RecyclerView.ViewHolder {
    final ScriptListAdapter adapter;
    TextView date;
    TextView expression;
    TextView mean;

    public ScriptItemViewHolder(ScriptListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.date = v.findViewById(R.id.tv_gmpDate);
        this.expression = v.findViewById(R.id.tv_expression);
        this.mean = v.findViewById(R.id.tv_mean);
        v.setOnClickListener(new ScriptItemClickListener(this, adapter));
    }

}
