/*
 * Holds an ad row whose item view is a container; PopSongAdapter swaps a NativeExpressAdView into
 * it on each bind.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    final PopSongAdapter adapter;

    public AdViewHolder(PopSongAdapter popSongAdapter, View view) {
        super(view);
        this.adapter = popSongAdapter;
    }
}
