/*
 * Fragment that shows the day's expressions. onCreateView builds the list, the adapter and an
 * empty items list, then sends an asynchronous POST. ExpListCallback parses the reply into
 * expressions, and ListLoadedRunnable copies them into items and inserts ad placeholders. Row
 * clicks return through startStudy and showRank, which read items by adapter position and open
 * other activities for result.
 */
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
    /**
     * Parsed server result: written on OkHttp's worker thread and read later on the main thread.
     */
    ArrayList<Expression> expressions;
    RecyclerView expList;
    /**
     * What the adapter shows: Expression objects mixed with NativeExpressAdView placeholders.
     * Because of the placeholders, a position in items is not an index into expressions.
     */
    List<Object> items;
    Main mainActivity;
    public Callback listCallback;
    private String paramOne;
    private String paramTwo;
    View rootView;
    /**
     * The spacing and first position must stay equal to the literal 5 and 1 used in
     * ExpAdapter.getItemViewType, NativeAdInitializer and NativeAdListener3.
     */
    final int adInterval = 5;
    final int firstAdPosition = 1;

    public static TodayExpFragment newInstance(String param1, String param2) {
        TodayExpFragment fragment = new TodayExpFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TodayExpFragment() {
        // Built in the constructor, so the callback exists before onCreateView sends the request.
        listCallback = new ExpListCallback(this);
    }

    // Inserts an ad placeholder at position 1 and then after every five items; the list grows while inserting.
    final void insertAdViews() {
        // Worked example with 10 rows: insert at 1 (size 11), then at 6 (size 12), then at 11
        // (size 13). The next i, 16, exceeds 13 and stops the loop. Since the test is <=, a
        // placeholder can land at the very end of the list.
        int i = firstAdPosition;
        while (i <= items.size()) {
            items.add(i, new NativeExpressAdView(context));
            i += adInterval;
        }
    }

    final void fetchTodayExpList() {
        String userId;
        String userEmail = accountPref.getUserEmail();
        // A missing email falls back to a fixed id, so the request is still sent for users who are
        // not logged in.
        if (TextUtils.isEmpty(userEmail)) {
            userId = "unKnownUser";
        } else {
            userId = userEmail;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // The form carries a key field and the user id, and the reply arrives on OkHttp's worker
        // thread through listCallback.
        okHttpClient.newCall(new Request.Builder().post(new FormBody.Builder().add("ak", "YOUR_API_KEY").add("ui", userId).build()).url("http://appserver.example/voapod/rest/GMP/getTodayExpList.php").build()).enqueue(listCallback);
    }

    public final void startStudy(int position) {
        // When the user is not logged in, the method shows a fixed toast and opens LoginActivity
        // with request code 110 instead of starting study.
        if (!accountPref.getIsLogin()) {
            Toast.makeText(context, "\ub2ec\ub9ac\uae30 \uc704\ud574\uc11c\ub294 \ub85c\uadf8\uc778\uc774 \ud544\uc694\ud558\ub2f5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
            getActivity().startActivityForResult(new Intent(context, LoginActivity.class), 110);
            return;
        }
        String userEmail = accountPref.getUserEmail();
        // position must point at an Expression. An ad slot position fails this cast.
        String gmpDate = ((Expression) items.get(position)).gmp_date;
        Log.d("TodayExpFragment", "startRun : " + gmpDate);
        Intent intent = new Intent(context, StudyActivity.class);
        // The study type is 3, and request code 111 lets the host activity's result handling tell
        // this screen apart from the login screen's 110.
        intent.putExtra("com.vallador.zettygmp.KEY_STUDY_TYPE", 3);
        intent.putExtra("com.vallador.zettygmp.KEY_USER_ID", userEmail);
        intent.putExtra("com.vallador.zettygmp.KEY_GMP_DATE", gmpDate);
        getActivity().startActivityForResult(intent, 111);
    }

    public final void showRank(int position) {
        Intent intent = new Intent(context, RunRankActivity.class);
        // The rank screen receives only the expression's date and is started with request code 0.
        intent.putExtra("com.vallador.zettygmp.KEY_GMP_DATE", ((Expression) items.get(position)).gmp_date);
        getActivity().startActivityForResult(intent, 0);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance and are only stored here.
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.today_exp_list, container, false);
        // The cast requires the host activity to be Main, and context is that same activity.
        mainActivity = (Main) getActivity();
        context = getActivity();
        accountPref = new AccountPref(context);
        expList = rootView.findViewById(R.id.expList);
        expList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExpAdapter(this);
        // A fresh list is created each time the view is created, then the request is sent that
        // will fill it.
        items = new ArrayList();
        fetchTodayExpList();
        return rootView;
    }
}
