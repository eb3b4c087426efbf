/*
 * OkHttp callback for the playlist request: it parses the response body with Gson into
 * fragment.playItems on the calling thread, then posts all UI work to the main looper.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PlayListCallback implements Callback {

    final QuickStartFragment fragment;

    PlayListCallback(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFailure(Call call, IOException e) {
        // Toasts must be shown from a Looper thread, so the failure message is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new FetchFailedToast(this));
    }

    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        try {
            // If parsing throws, the assignment never happens and playItems keeps its earlier
            // value.
            fragment.playItems = new GsonBuilder().create().fromJson(body.toString(), new PlayItemListToken(this).getType());
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ServerErrorToast(this));
            e.printStackTrace();
        }
        // The animation is posted only for a non-null, non-empty list.
        if (fragment.playItems != null && fragment.playItems.size() != 0) {
            new Handler(Looper.getMainLooper()).post(new PlayButtonAnimator(this, call));
        }
    }
}
