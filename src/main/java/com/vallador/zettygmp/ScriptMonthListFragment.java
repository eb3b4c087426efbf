/*
 * Loads the list of months from a remote JSON endpoint and shows them in a vertical RecyclerView.
 * onCreateView builds the list, shows a progress dialog and starts an AQuery request whose result
 * arrives in jsonCallback. That callback fills items and then closes the dialog, which fires
 * MonthDismissListener. attachAdapter binds the adapter only once items exists, so the list stays
 * empty until the response has been handled. The hosting activity must implement
 * MonthSelectionListener, and it is kept in a static field from attach to detach.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptMonthListFragment extends Fragment {

    /**
     * Static: the activity attached most recently, cleared when the fragment is detached.
     */
    public static MonthSelectionListener listener;
    public static ScriptMonthListFragment newInstance() {
        return new ScriptMonthListFragment();
    }

    private String tag = "ScriptMonthListFragment";
    private ProgressDialog progressDialog = null;
    public ArrayList<Script> items;
    ScriptMonthListAdapter adapter;
    RecyclerView recyclerView;
    Context context;
    private AQuery aquery;

    public ScriptMonthListFragment() {
    }

    // Attaches the adapter once the month list has been loaded
    static void attachAdapter(ScriptMonthListFragment fragment) {
        // items is null until jsonCallback has run. After a failed or empty response it is an
        // empty list, so the adapter is still attached, just with no rows.
        if (fragment.items != null) {
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.script_month_list, container, false);
        context = getActivity();
        aquery = new AQuery(context);

        recyclerView = rootView.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.scrollToPosition(0);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        adapter = new ScriptMonthListAdapter(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        // The listener is set after show(), but both cancel() and dismiss() end in a dismiss, so
        // it still fires on every exit path of jsonCallback.
        progressDialog.setOnDismissListener(new MonthDismissListener(this));
        // AQuery calls back the method named by the last argument on this object, so jsonCallback
        // must stay public with the (String, JSONObject, AjaxStatus) signature.
        aquery.ajax("http://api.example/voapod/rest/DIC/GMPScriptMonthList.php",JSONObject.class, this, "jsonCallback");


        Log.d(tag, "ScriptMonthListFragment onCreateView getData()");
        return rootView;
    }

    public void jsonCallback(String url, JSONObject json, AjaxStatus status){
        // Each response replaces the previous list with a fresh one. Each element of the "data"
        // array becomes one Script holding only its "mm" value, so a three-row array yields three
        // items in server order.
        items = new ArrayList<Script>();

        try {
            if (json != null){
                JSONObject response = new JSONObject(json.toString());
                JSONArray array = response.getJSONArray("data");

                if (array.length() >0){
                    for(int i=0;i<array.length();i++){
                        JSONObject row = array.getJSONObject(i);
                        String month = row.getString("mm");
                        items.add(new Script(month, null, null, null));
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(tag, "JSONException " + e.getMessage());
            e.printStackTrace();
            if (progressDialog !=null) progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog !=null) progressDialog.cancel();
        }
        if(json == null || progressDialog !=null) progressDialog.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any host that does not implement MonthSelectionListener, and the
            // rethrown exception stops the attach.
            listener = (MonthSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
