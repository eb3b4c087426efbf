/*
 * Handles a tap on a song row's like button: it sends the song id to the server and raises the
 * shown count at once. The request runs on OkHttp's thread, and its reply goes to the fragment's
 * registerCallback, which shows the result as a toast.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallador.zettygmp.com.PopSong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

final class LikeClickListener implements View.OnClickListener {

    final PopSongViewHolder holder;
    final PopSongAdapter adapter;

    LikeClickListener(PopSongViewHolder popSongViewHolder, PopSongAdapter popSongAdapter) {

        this.holder = popSongViewHolder;
        this.adapter = popSongAdapter;
    }

    /*
     * 팝송 좋아요 클릭 시 동작
     *
     */
    @Override
    public final void onClick(View view) {

        // No position while the list is being laid out again after a change.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        /* 선택한 팝송 */
        PopSong popSong = (PopSong) holder.adapter.fragment.items.get(holder.getAdapterPosition());

        /* 리스너를 설정한 Fragment */
        PopSongListFragment fragment =  holder.adapter.fragment;

        final String addLikeUrl = "http://api.example/voapod/rest/GMP/addLike.php?si=" + popSong._id;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(addLikeUrl).build();
        Call call = client.newCall(request);
        call.enqueue(fragment.registerCallback);

        // The count is raised locally without waiting for the reply, and nothing here lowers it
        // again if the request fails; notifyDataSetChanged redraws the button text.
        popSong.like_cnt++;
        holder.adapter.notifyDataSetChanged();
    }
}
