/*
 * Requests one month's scripts through AQuery in onCreateView. AQuery calls back jsonCallback,
 * which builds items from the JSON rows, mixes in Facebook native ads and dismisses the progress
 * dialog. The adapter reaches the list only through attachAdapter once items exists, and ads are
 * then loaded one slot at a time via loadAd. Script selection goes to the hosting activity through
 * the static listener set in onAttach.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.vallador.zettygmp.com.Script;
import com.vallador.zettygmp.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page 1 of the expression study: the scripts of one month, with a Facebook native ad every 20 rows.
 */
public class ScriptListFragment extends Fragment {

    /**
     * Static, so it holds the last attached activity for every instance and outlives any single
     * fragment.
     */
    public static ScriptSelectionListener listener;

    /**
     * month is "YYYYMM", or null while no month has been chosen (the page then stays empty).
     */
    public static ScriptListFragment newInstance(String month) {
        ScriptListFragment fragment = new ScriptListFragment();
        Bundle args = new Bundle();
        args.putString("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    String tag = "ScriptListFragment";
    private ProgressDialog progressDialog = null;
    /**
     * Null until jsonCallback runs, then Script rows mixed with NativeAd slots; attachAdapter uses
     * the null to tell whether loading has finished.
     */
    public List<Object> items;
    ScriptListAdapter adapter;
    RecyclerView recyclerView;
    Context context;

    // Attaches the adapter once the scripts have been loaded, then starts loading the ads
    static void attachAdapter(ScriptListFragment fragment) {
        // Before jsonCallback has run, items is null, so an early call does nothing.
        if (fragment.items != null) {
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.post(new ScriptListPrefetchRunnable(fragment));
        }
    }

    // Loads the ad at position; its FbAdLoadListener goes on with the one 20 rows further down
    static void loadAd(ScriptListFragment fragment, int position) {
        // A position past the end or on a Script row ends the ad chain.
        if (position < fragment.items.size() && fragment.items.get(position) instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) fragment.items.get(position);
            ad.setAdListener(new FbAdLoadListener(fragment, position));
            ad.loadAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.script_list, container, false);
        context = getActivity();

        recyclerView = rootView.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        recyclerView.addOnScrollListener(new ScriptListScrollListener(this));
        adapter = new ScriptListAdapter(this);
        adapter.registerAdapterDataObserver(new ScriptListUpdater(this));

        String month = getArguments().getString("month");
        // With no month there is no request and no dialog, and items stays null for good.
        if (month != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setOnDismissListener(new ScriptListDismissListener(this));
            // AQuery invokes the method named "jsonCallback" on this fragment by reflection, so it
            // must stay public with the (String, JSONObject, AjaxStatus) signature.
            new AQuery(context).ajax("http://api.example/voapod/rest/DIC/GMPScriptList.php?mm=" + month,
                    JSONObject.class, this, "jsonCallback");
        }
        return rootView;
    }

    public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
        // A fresh list on each call; a null json, as AQuery delivers on a failed request, leaves
        // it empty rather than null.
        items = new ArrayList<Object>();
        try {
            if (json != null) {
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    Script script = new Script(row.getInt("_id"), row.getString("expression"), row.getString("mean"));
                    script.date = row.getString("gmp_date");
                    items.add(script);
                }
                if (!(Main.noAds || Main.noFbAds)) {
                    // The bound grows with each insert, so ads land at 0, 20, 40 and so on. For 40
                    // scripts the list ends with 43 rows and ads at 0, 20 and 40; an empty
                    // response still gets one ad.
                    for (int i = 0; i <= items.size(); i += 20) {
                        items.add(i, new com.facebook.ads.NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID"));
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed row stops parsing: items keeps the scripts read so far, and no ads are
            // added.
            Log.d(tag, "JSONException " + e.getMessage());
        }
        // Dismissing is the last step even after an error, so whatever reacts to the dismissal
        // sees items already set.
        progressDialog.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity implements
        // ScriptSelectionListener.
        listener = (ScriptSelectionListener) activity;
    }
}
