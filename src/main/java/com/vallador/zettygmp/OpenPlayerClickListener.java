package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

import com.vallador.zettygmp.com.PopSong;

/**
 * Opens ValladorYouTubePlayer for the song that was bound when this listener was created.
 */
final class OpenPlayerClickListener implements View.OnClickListener {

    final PopSong song;
    final PopSongAdapter adapter;

    OpenPlayerClickListener(PopSongAdapter popSongAdapter, PopSong popSong) {

        this.adapter = popSongAdapter;
        this.song = popSong;
    }

    @Override
    public final void onClick(View view) {

        Intent playIntent = new Intent(adapter.fragment.context, ValladorYouTubePlayer.class);

        /* 인텐트로 보내야 할 PopSongList 현재 리스트중에 선택한 것의 id, songPath, songTitle */
        playIntent.putExtra("com.vallador.zettygmp.KEY_ID", song._id);
        playIntent.putExtra("com.vallador.zettygmp.KEY_VIDEO_PATH", song.video_id);
        playIntent.putExtra("com.vallador.zettygmp.KEY_VIDEO_TITLE", song.pop_title);

        // Request code 112. The fragment's onActivityResult only calls super, so the result is not
        // acted on.
        adapter.fragment.startActivityForResult(playIntent, 112);
    }
}
