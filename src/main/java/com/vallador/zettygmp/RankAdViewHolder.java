/*
 * Holder for a rank-list ad row. It caches no child views, because RankListAdapter puts the ad
 * view into itemView when binding.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RankAdViewHolder extends RecyclerView.ViewHolder {
    final RankListAdapter adapter;

    public RankAdViewHolder(RankListAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

    }
}
