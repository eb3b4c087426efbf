/*
 * Handles the HTTP reply of a lyric lookup for ValladorYouTubePlayer. Gson parses the body into
 * PopSong entries. A null or empty result and a network failure each post a toast task, and a
 * non-empty result posts LyricUpdateTask, so every UI change runs on the main thread.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class LyricCallback implements Callback {
    final ValladorYouTubePlayer player;

    LyricCallback(ValladorYouTubePlayer player) {
        this.player = player;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new NetworkErrorToast(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        Gson gson = new GsonBuilder().create();
        // A JSON body of null gives a null list, which the next check treats like an empty one.
        ArrayList songs = gson.fromJson(body, new PopSongListToken(this).getType());
        if ((songs == null) || (songs.size() == 0)) {
            new Handler(Looper.getMainLooper()).post(new EmptyResultToast(this));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new LyricUpdateTask(this, songs));
    }
}
