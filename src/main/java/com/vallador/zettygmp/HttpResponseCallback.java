/*
 * Receives the result of an asynchronous OkHttp call made for the study screen and moves it to the
 * main thread. A failure posts a score-error toast, and a response posts its body text to a
 * completion toast.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class HttpResponseCallback implements Callback {

    final StudyActivity activity;

    HttpResponseCallback(StudyActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new ScoreErrorToast(this));
    }

    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here on OkHttp's worker thread, so the main-thread runnable gets only
        // the finished string.
        String body = response.body().string();
        new Handler(Looper.getMainLooper()).post(new CompletionRecordToast(this, body));
    }
}
