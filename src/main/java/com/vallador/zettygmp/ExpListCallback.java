/*
 * OkHttp callback for the expression list request, invoked on OkHttp's worker thread. Every toast
 * and view update is posted to the main looper, since those must run on the UI thread. A network
 * failure posts only the failure toast. A response is parsed with Gson into fragment.expressions,
 * and ListLoadedRunnable is then always posted, even after a parse error or an empty result.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ExpListCallback implements Callback {
    final TodayExpFragment fragment;

    ExpListCallback(TodayExpFragment todayExpFragment) {
        fragment = todayExpFragment;
    }

    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new ListLoadFailToast(this));
    }

    public final void onResponse(Call call, Response response) throws IOException {
        // The whole body is read into a string at once, and OkHttp allows string() to be called
        // only once per response.
        String body = response.body().string();
        try {
            fragment.expressions = new GsonBuilder().create().fromJson(body, new ExpListTypeToken(this).getType());
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ExpServerErrorToast(this));
            e.printStackTrace();
        }
        // A null or empty result posts a no-data toast, in addition to any parse-error toast
        // posted above.
        if (fragment.expressions == null || fragment.expressions.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new ExpNoDataToast(this));
        }
        new Handler(Looper.getMainLooper()).post(new ListLoadedRunnable(this));
    }
}
