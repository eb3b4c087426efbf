/*
 * Handles the song list reply on OkHttp's background thread and moves each UI step to the main
 * looper. A failure posts a network error toast; a reply is parsed with Gson into
 * fragment.popSongs, then either an empty list toast or populateList is posted.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PopListCallback implements Callback {

    final PopSongListFragment fragment;

    PopListCallback(PopSongListFragment popSongListFragment) {

        this.fragment = popSongListFragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {

        new Handler(Looper.getMainLooper()).post(new ShowNetworkErrorToast(this));
    }

    @Override
    public final void onResponse(Call call, Response response) {

        try {
            String jsonData = response.body().string();
            Gson gson = new GsonBuilder().create();

            // The body is parsed whatever the HTTP status; malformed JSON throws and is only
            // printed below, so the user sees nothing.
            fragment.popSongs = gson.fromJson(jsonData.toString(), new PopSongListType(this).getType());

            if (fragment.popSongs == null || fragment.popSongs.size() == 0) {
                new Handler(Looper.getMainLooper()).post(new ShowEmptyListToast(this));

            } else {
                new Handler(Looper.getMainLooper()).post(new PopulateListRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
