/*
 * Starts study for the tapped expression text by passing the holder's adapter position, read at
 * click time, to the fragment's startStudy.
 */
package com.vallador.zettygmp;

import android.view.View;

final class ExpTextClickListener implements View.OnClickListener {
    final ExpViewHolder holder;
    final ExpAdapter adapter;

    ExpTextClickListener(ExpViewHolder expViewHolder, ExpAdapter expAdapter) {
        holder = expViewHolder;
        adapter = expAdapter;
    }

    public final void onClick(View view) {
        holder.adapter.fragment.startStudy (holder.getAdapterPosition());
    }
}
