/*
 * Holder for one rank-list user row. It caches the photo and user-id views once, so
 * RankListAdapter can set the rank text and load the photo with Picasso when binding.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallador.zettygmp.view.CircleImageView;

final class RankItemViewHolder extends RecyclerView.ViewHolder {
    final RankListAdapter adapter;
    CircleImageView topUserPhoto;
    TextView topUserId;

    public RankItemViewHolder(RankListAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;


        topUserPhoto = v.findViewById(R.id.ci_topUserPhoto);
        topUserId = v.findViewById(R.id.tv_topUserId);
    }
}
