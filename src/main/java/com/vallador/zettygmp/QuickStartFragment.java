/*
 * The date field starts from Main.currentDateText. Every change (picker, previous, next, typed
 * submit) goes through applyDate, which also writes back to Main and hides results found for
 * another day. search records foundDate, asks the play-item service for that day and keyword, and
 * hands the response to PlayListCallback. showPlayItemPanel gives playItems to Main's pane. Banner
 * and native ads are built only if Main.isAdFree is false when the view is created.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.vallador.zettygmp.model.ModelPlayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import butterknife.Unbinder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Tab 0: pick a day (date field, picker, previous/next), play it, and search where in that day's
 * episode something is said; the found items open Main's play-item pane.
 */
public class QuickStartFragment extends Fragment implements View.OnClickListener {

    /** The host's answer to the play button: onAction("play", "yyyy-MM-dd"). */
    public interface OnActionListener {
        void onAction(String action, String value);
    }

    /**
     * Set only when the host implements OnActionListener; otherwise it stays null.
     */
    OnActionListener callback;
    Context context;
    View rootView;
    EditText inputText;
    EditText searchText;
    /**
     * Never looked up in this class; hideOldResults checks it for null, search does not.
     */
    View mBtn_listPlay;
    ArrayList<ModelPlayItem> playItems;
    /** The day the shown results were found in. */
    String foundDate;
    NativeAd nativeAd;
    Context adContext;
    View adClickView;
    private Unbinder unbinder;

    public static QuickStartFragment newInstance(String param1, String param2) {
        QuickStartFragment fragment = new QuickStartFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves callback null.
        if (context instanceof OnActionListener) callback = (OnActionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_start, container, false);
        context = getActivity();
        inputText = rootView.findViewById(R.id.et_date);
        searchText = rootView.findViewById(R.id.et_search);
        unbinder = new QuickStartFragment_ViewBinding(this, rootView);
        // Outside Main the field starts at today, in the same yyyy-MM-dd form.
        inputText.setText(getActivity() instanceof Main ? ((Main) getActivity()).currentDateText
                : new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        rootView.findViewById(R.id.btn_quick_play).setOnClickListener(new QuickPlayClickListener(this));
        rootView.findViewById(R.id.btn_submit).setOnClickListener(new QuickSubmitClickListener(this));
        rootView.findViewById(R.id.btn_search).setOnClickListener(new SearchTextClickListener(this));
        rootView.findViewById(R.id.btn_prev).setOnClickListener(new PreviousClickListener(this));
        rootView.findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
        rootView.findViewById(R.id.btn_calendar).setOnClickListener(this);

        // Read once per view creation; a later purchase is handled by applyAdFreeState, which
        // hides quickAdArea directly.
        if (!Main.isAdFree) {
            AdView adView = new AdView(getActivity());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new AdEventListener(this));
            ((LinearLayout) rootView.findViewById(R.id.quickAdArea)).addView(adView, 0);
            adView.loadAd(new AdRequest.Builder().build());
            adContext = getActivity();
            adClickView = rootView.findViewById(R.id.native_ad_container);
            // adContext and adClickView are kept for NativeAdListener2; the ad loads
            // asynchronously and reports to that listener.
            nativeAd = new NativeAd(adContext, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new NativeAdListener2(this));
            nativeAd.loadAd();
        } else {
            rootView.findViewById(R.id.quickAdArea).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the views bound in onCreateView before the fragment's view goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    // The date button opens the picker on the day in the date field.
    @Override
    public void onClick(View view) {
        // An unparseable field opens the picker on today, because parseDate falls back to the
        // current time.
        Calendar cal = parseDate(inputText.getText().toString());
        new DatePickerDialog(getActivity(), new DateSetListener(this), cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Returns the current time when parsing fails, printing the exception instead of rethrowing.
     * SimpleDateFormat is lenient by default, so month 13 rolls into January of the next year.
     */
    private static Calendar parseDate(String text) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    void applyDate(String date) {
        // The field, Main's day and result visibility change together, so they agree after every
        // date change.
        inputText.setText(date);
        if (getActivity() instanceof Main) ((Main) getActivity()).currentDateText = date;
        hideOldResults(date);
    }

    // Results of another day than the chosen one are hidden, so a row plays the episode it was found in.
    void hideOldResults(String date) {
        // The null check lets Main.playEpisode call this before the button is bound.
        if (mBtn_listPlay != null && !date.equals(foundDate)) mBtn_listPlay.setVisibility(View.GONE);
    }

    // One day back (-1) or forward (+1).
    void movePage(int delta) {
        Calendar cal = parseDate(inputText.getText().toString());
        // Calendar.add carries across month and year ends; the last day of a month plus 1 is the
        // first of the next. An unparseable field moves from today.
        cal.add(Calendar.DAY_OF_MONTH, delta);
        applyDate(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
    }

    // The typed day becomes the chosen day.
    void submit(String text) {
        // The typed text is passed through unchanged.
        applyDate(text);
    }

    // Finds the play items of the chosen day's episode whose text holds the search text.
    void search(String text) {
        // Whitespace-only text counts as empty and only shows a short Toast.
        if (text.trim().length() == 0) {
            Toast.makeText(context, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hidden before the request, so results from an earlier search cannot be played while the
        // new one runs.
        mBtn_listPlay.setVisibility(View.GONE);
        // Unchecked cast: search, showPlayItemPanel and startReward need Main as host.
        foundDate = ((Main) getActivity()).currentDateText;
        // gd carries the day without dashes (yyyyMMdd) and k the raw search text; HttpUrl encodes
        // both.
        HttpUrl url = HttpUrl.parse("http://api.example/voapod/rest/GMP/getPlayItemList.php").newBuilder()
                .addQueryParameter("gd", foundDate.replace("-", ""))
                .addQueryParameter("k", text).build();
        // OkHttp calls PlayListCallback on a worker thread, so any UI work there must go back to
        // the main thread; the search text rides along as the request tag.
        new OkHttpClient().newCall(new Request.Builder().url(url).tag(text).build()).enqueue(new PlayListCallback(this));
    }

    void showPlayItemPanel() {
        Main main = (Main) getActivity();
        // Main keeps this same list object, not a copy, so later changes to it show in the pane.
        main.playItems = playItems;
        // Without this notify the adapter would keep drawing the previous list.
        main.mList.getAdapter().notifyDataSetChanged();
        main.mListPlayContainerBg.setVisibility(View.VISIBLE);
    }

    // The first time, the reward is explained and accepted through RewardAlertClickListener.
    void startReward() {
        Main main = (Main) getActivity();
        // Once KEY_REWARD_ALERT_YN is true the ad loads directly, with no dialog.
        if (Main.prefs.getBoolean("KEY_REWARD_ALERT_YN", false)) {
            main.startReward();
            return;
        }
        // The positive button hands control to RewardAlertClickListener with Main; the negative
        // button has a null listener and only closes the dialog.
        new AlertDialog.Builder(main).setTitle("고급 기능 무제한")
                .setMessage("광고를 끝까지 보시면 고급 기능을 제한 없이 사용할 수 있습니다.")
                .setPositiveButton("광고 보기", new RewardAlertClickListener(main))
                .setNegativeButton("나중에", null).show();
    }
}
