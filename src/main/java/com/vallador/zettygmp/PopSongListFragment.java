/*
 * Fetches the song list over HTTP when its view is created and shows it in a RecyclerView once the
 * reply arrives. The reply goes to popListCallback, which fills popSongs and posts populateList to
 * the main thread. populateList copies the songs into items, inserts an ad view every fifth slot
 * for free users and only then attaches the adapter. The items list is state read by the adapter,
 * the click listeners and the ad loaders.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.com.PopSong;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PopSongListFragment extends Fragment implements View.OnClickListener {

    private PopSongAdapter adapter;
    ArrayList<PopSong> popSongs;
    View rootView;
    Context context;
    Main activity;
    RecyclerView recyclerView;
    /**
     * Songs and ad views together, in display order; created anew in each onCreateView.
     */
    List<Object> items;
    final int firstAdPosition = 1;/* N:5개 마다 Admob 배너 노출 */
    /**
     * 최신 가요 리스트를 콜백 메서드를 받을 콜백 객체
     */
    public Callback popListCallback = new PopListCallback(this);
    /**
     * Reply handler for the like requests sent by LikeClickListener.
     */
    public Callback registerCallback = new RegisterCallback(this);

    public PopSongListFragment() {
    }

    public static PopSongListFragment newInstance(String param1, String param2) {
        PopSongListFragment fragment = new PopSongListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    private String param1;
    private String param2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popsong_list, container, false);

        context = getActivity();
        // The host activity must be Main, or this cast throws.
        activity = (Main) getActivity();
        items = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.popList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built now but attached only in populateList, after the items exist.
        adapter = new PopSongAdapter(this);

        OkHttpClient popListClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://api.example/voapod/rest/GMP/getPopList2.php").build();
        Call call = popListClient.newCall(request);
        call.enqueue(popListCallback);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
    }

    /* 리스트 보여줌 */
    final void populateList() {

        if (popSongs != null) {
            int i;
            for (i = 0; i < popSongs.size(); i++) {
                items.add(popSongs.get(i));
            }

            if (!Main.isPurchased && !Main.isPaidVersion) {
                /* 광고 추가 이후 팝송 리스트 보여 주기 */
                for (i = firstAdPosition; i <= items.size(); i += 5) {

                    final NativeExpressAdView adView = new NativeExpressAdView(context);
                    items.add(i, adView);
                }

                // Ad sizing is posted to the list view so it runs later on the main thread, where
                // it reads the list's width.
                recyclerView.post(new ConfigureAdsRunnable(this));
            }

            /* PopSongAdapter에 전달 */
            recyclerView.setAdapter(adapter);
        }
    }
}
