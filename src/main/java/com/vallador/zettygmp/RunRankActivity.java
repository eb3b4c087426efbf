/*
 * Fetches one day's ranking over OkHttp in onCreate and hands the response to RunRankCallback.
 * reloadList rebuilds the mixed list of rank rows and ad views and sets a fresh RankListAdapter on
 * it. When ads are shown, it also posts RankAdSetupRunnable. loadAd then walks the ad slots one at
 * a time through RankAdListener.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The run ranking of one day (KEY_GMP_DATE), with an AdMob card every 11 rows for free users.
 */
public class RunRankActivity extends AppCompatActivity {
    Context context;
    ArrayList<RankModel> rankItems;
    /**
     * Holds RankModel rows and NativeExpressAdView slots side by side, and loadAd looks the slots
     * up in it by position.
     */
    List<Object> items = new ArrayList<>();
    RecyclerView rankListView;

    // Rebuilds the list from rankItems (posted by RunRankCallback after every response)
    static void reloadList(RunRankActivity activity) {
        activity.items.clear();
        if (activity.rankItems != null) activity.items.addAll(activity.rankItems);
        if (!Main.noAds) {
            // The bound grows with each insert, so every eleventh row is an ad, starting at row 0.
            // Trace for 20 ranks: insert at 0 (size 21), at 11 (size 22), at 22 (size 23), then 33
            // > 23 stops, leaving ten ranks between ads. An empty list still gets one ad at 0.
            for (int i = 0; i <= activity.items.size(); i += 11) {
                activity.items.add(i, new NativeExpressAdView(activity.context));
            }
            activity.rankListView.post(new RankAdSetupRunnable(activity));
        }
        activity.rankListView.setAdapter(new RankListAdapter(activity));
    }

    // Loads the ad at position; its RankAdListener goes on with the one 11 rows further down
    static void loadAd(RunRankActivity activity, int position) {
        // A position past the end or on a rank row ends the chain without loading anything.
        if (position < activity.items.size() && activity.items.get(position) instanceof NativeExpressAdView) {
            NativeExpressAdView adView = (NativeExpressAdView) activity.items.get(position);
            adView.setAdListener(new RankAdListener(activity, position));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_rank);
        context = this;
        rankListView = findViewById(R.id.rankListView);
        rankListView.setLayoutManager(new LinearLayoutManager(this));
        String gmpDate = getIntent().getStringExtra("com.vallador.zettygmp.KEY_GMP_DATE");
        // enqueue runs the request off the main thread, so RunRankCallback receives the response
        // on an OkHttp thread and has to post any UI work.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://appserver.example/voapod/rest/GMP/getRunRankList.php?gd=" + gmpDate).build())
                .enqueue(new RunRankCallback(this));
    }
}
