/*
 * A RecyclerView holder for an ExpAdapter ad row; it keeps the adapter and binds no views of its
 * own.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ExpAdViewHolder extends RecyclerView.ViewHolder {
    final ExpAdapter adapter;

    public ExpAdViewHolder(ExpAdapter expAdapter, View view) {
        super(view);
        adapter = expAdapter;
    }
}
