/*
 * Opens the rank screen when the top user's photo is tapped, using the holder's adapter position
 * at the moment of the click.
 */
package com.vallador.zettygmp;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final ExpViewHolder holder;
    final ExpAdapter adapter;

    PhotoClickListener(ExpViewHolder expViewHolder, ExpAdapter expAdapter) {
        holder = expViewHolder;
        adapter = expAdapter;
    }

    public final void onClick(View view) {
        holder.adapter.fragment.showRank (holder.getAdapterPosition());
    }
}
