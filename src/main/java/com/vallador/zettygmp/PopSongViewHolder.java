/*
 * Holds the views of one song row and wires its lyric and like buttons once, when the holder is
 * created. Those listeners read the holder's adapter position at click time, so they act on
 * whichever song the recycled holder shows now.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PopSongViewHolder extends RecyclerView.ViewHolder {

    final PopSongAdapter adapter;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView singerView;
    public Button youtubeButton;
    public Button lyricButton;
    public Button likeButton;
    public PopSongViewHolder(final PopSongAdapter adapter, View v) {

        super(v);
        this.adapter = adapter;

        // These ids must exist in the song row layout, or the listener calls below fail on a null
        // button.
        thumbnail = v.findViewById(R.id.iv_pic);
        titleView = v.findViewById(R.id.tv_title);
        singerView = v.findViewById(R.id.tv_singer);
        youtubeButton = v.findViewById(R.id.btn_youtube);
        lyricButton = v.findViewById(R.id.btn_lyric);
        likeButton = v.findViewById(R.id.btn_like);

        lyricButton.setOnClickListener(new LyricClickListener(this, adapter));

        likeButton.setOnClickListener(new LikeClickListener(this, adapter));

    }
}
