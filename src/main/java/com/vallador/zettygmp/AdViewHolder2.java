package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class AdViewHolder2 extends RecyclerView.ViewHolder {
    final ExpAdapter adapter;

    public AdViewHolder2(ExpAdapter expAdapter, View view) {
        super(view);
        adapter = expAdapter;
    }
}
