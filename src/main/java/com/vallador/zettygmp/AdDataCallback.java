/*
 * Handles the asynchronous HTTP reply that carries the interstitial ad policy for
 * InterstitialAdManager. Gson parses the JSON body into AdData entries through AdDataListToken and
 * stores them on the manager. The first entry then sets the manager's show-count threshold and
 * preferred ad source. A network failure or a parse exception only posts a debug log task to the
 * main thread.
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

final class AdDataCallback implements Callback {
    final InterstitialAdManager manager;

    AdDataCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new AdDataFailLogTask(this));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            Gson gson = new GsonBuilder().create();
            this.manager.adDataList = gson.fromJson(body, new AdDataListToken(this).getType());
            InterstitialAdManager.logDebug("mAdDats.size() " + this.manager.adDataList.size());
            if ((this.manager.adDataList != null) && (this.manager.adDataList.size() > 0)) {
                // Only the first entry is used. For example, show_time 3 with full_ad_id INMOBI
                // makes showInterstitialAd wait for a stored count of 3 and try InMobi first.
                this.manager.minShowCount = this.manager.adDataList.get(0).show_time;
                this.manager.adSource = this.manager.adDataList.get(0).full_ad_id;
                InterstitialAdManager.logDebug("setFullAd " + this.manager.minShowCount + "/" + this.manager.adSource);
            }
            return;
        } catch (Exception exception) {
            new Handler(Looper.getMainLooper()).post(new AdDataParseFailLogTask(this));
            exception.printStackTrace();
        }
    }
}
