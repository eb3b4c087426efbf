/*
 * RecyclerView adapter that reads the activity's playItems list directly on every call and shows
 * each item's title and start time; PlayListViewHolder attaches the row click.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Main activity;

    public PlayListAdapter(Main activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // Counts the activity's list directly, so the adapter must be notified whenever playItems
        // changes.
        return activity.playItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only PlayListViewHolder instances.
        PlayListViewHolder vh = (PlayListViewHolder) holder;
        vh.titleView.setText(activity.playItems.get(position).item_title);
        vh.startTimeView.setText(activity.playItems.get(position).start_time);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.list_play_list_item, parent, false);
        return new PlayListViewHolder(this, view);
    }
}
