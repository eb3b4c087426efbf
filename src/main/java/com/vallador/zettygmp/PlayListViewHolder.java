/*
 * Holds one play-list row's title and start-time views and attaches its click listener once at
 * creation, so the listener reads the row's position only when tapped.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class PlayListViewHolder extends RecyclerView.ViewHolder {
    final PlayListAdapter adapter;
    TextView titleView;
    TextView startTimeView;

    public PlayListViewHolder(PlayListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.tv_title);
        startTimeView = view.findViewById(R.id.tv_start_time);
        view.setOnClickListener(new PlayListItemClickListener(this, adapter));
    }
}
