/*
 * Reply handler for like requests: both outcomes end in a toast posted to the main looper, since
 * OkHttp calls back on its own thread.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class RegisterCallback implements Callback {

    final PopSongListFragment fragment;

    RegisterCallback(PopSongListFragment popSongListFragment) {

        this.fragment = popSongListFragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {

        new Handler(Looper.getMainLooper()).post(new RegisterFailToast(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {

        // The server's raw reply text becomes the toast; an IOException while reading it goes to
        // OkHttp and no toast appears.
        String body = response.body().string();
        new Handler(Looper.getMainLooper()).post(new RegisterResultToast(this, body));
    }
}
