package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.com.AccountPref;
import com.vallador.zettygmp.com.Expression;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class TodayExpFragment extends Fragment {
    Context context;
    ExpAdapter adapter;
    AccountPref accountPref;
    ArrayList<Expression> expressions;
    RecyclerView expList;
    List<Object> items;
    Main mainActivity;
    public Callback listCallback;
    private String paramOne;
    private String paramTwo;
    View rootView;
    final int adInterval = 5;
    final int firstAdPosition = 1;

    public static TodayExpFragment newInstance(String str, String str2) {
        TodayExpFragment todayExpFragment = new TodayExpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", str);
        bundle.putString("param2", str2);
        todayExpFragment.setArguments(bundle);
        return todayExpFragment;
    }

    public TodayExpFragment() {
        listCallback = new ExpListCallback(this);
    }

    // Inserts an ad placeholder at position 1 and then after every five items; the list grows while inserting.
    final void insertAdViews() {
        int i = 1;
        while (i <= items.size()) {
            NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(context);
            items.add(i, nativeExpressAdView);
            i += 5;
        }
    }

    final void fetchTodayExpList() {
        String str;
        String userEmail = accountPref.getUserEmail();
        if (TextUtils.isEmpty(userEmail)) {
            str = "unKnownUser";
        } else {
            str = userEmail;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(new Request.Builder().post(new FormBody.Builder().add("ak", "YOUR_API_KEY").add("ui", str).build()).url("http://appserver.example/voapod/rest/GMP/getTodayExpList.php").build()).enqueue(listCallback);
    }

    public final void startStudy(int i) {
        if (!accountPref.getIsLogin()) {
            Toast.makeText(context, "\ub2ec\ub9ac\uae30 \uc704\ud574\uc11c\ub294 \ub85c\uadf8\uc778\uc774 \ud544\uc694\ud558\ub2f5\ub2c8\ub2e4.", 1).show();
            getActivity().startActivityForResult(new Intent(context, LoginActivity.class), 110);
            return;
        }
        String userEmail = accountPref.getUserEmail();
        String str = ((Expression) items.get(i)).gmp_date;
        Log.d("TodayExpFragment", "startRun : " + str);
        Intent intent = new Intent(context, StudyActivity.class);
        intent.putExtra("com.vallador.zettygmp.KEY_STUDY_TYPE", 3);
        intent.putExtra("com.vallador.zettygmp.KEY_USER_ID", userEmail);
        intent.putExtra("com.vallador.zettygmp.KEY_GMP_DATE", str);
        getActivity().startActivityForResult(intent, 111);
    }

    public final void showRank(int i) {
        Intent intent = new Intent(context, RunRankActivity.class);
        intent.putExtra("com.vallador.zettygmp.KEY_GMP_DATE", ((Expression) items.get(i)).gmp_date);
        getActivity().startActivityForResult(intent, 0);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.today_exp_list, viewGroup, false);
        mainActivity = (Main) getActivity();
        context = getActivity();
        accountPref = new AccountPref(context);
        expList = (RecyclerView) rootView.findViewById(R.id.expList);
        expList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExpAdapter(this);
        items = new ArrayList();
        fetchTodayExpList();
        return rootView;
    }
}
