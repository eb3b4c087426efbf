/*
 * OkHttp callback for the rank list: it parses the response body with Gson into
 * activity.rankItems, then posts toasts and a reload to the main thread.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class RunRankCallback implements Callback {

    final RunRankActivity activity;

    RunRankCallback(RunRankActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(Call call, IOException e) {
        // Network failures only show LoadFailureToast; no reload is posted on this path.
        new Handler(Looper.getMainLooper()).post(new LoadFailureToast(this));
    }

    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();

        try {
            activity.rankItems = new GsonBuilder().create().fromJson(body, new RankListTypeToken(this).getType());

        } catch (Exception e) {
            // After a parse error rankItems keeps its earlier value, so NoDataToast also appears
            // if that value is null or empty.
            new Handler(Looper.getMainLooper()).post(new RankServerErrorToast(this));
            e.printStackTrace();
        }
        if (activity.rankItems == null || activity.rankItems.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new NoDataToast(this));
        }
        // The reload is posted on every response, even when parsing failed.
        new Handler(Looper.getMainLooper()).post(new RankReloadRunnable(this));
    }
}
