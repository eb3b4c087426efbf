/*
 * Hosts an ExtendedCalendarView that takes left-right swipe gestures and sends day taps back to
 * this fragment. Each onResume redraws the calendar. A tap rewrites Main.currentDateText in
 * yyyy-MM-dd form and calls Main.playEpisode, which turns that text back into a file name. The
 * fragment therefore works only inside Main.
 */
package com.vallador.zettygmp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallador.zettygmp.calendar.Day;
import com.vallador.zettygmp.calendar.ExtendedCalendarView;

/**
 * Tab 3: the study-history calendar (days with a downloaded episode are marked); a tapped day
 * becomes Main's day and its episode plays.
 */
public class HistoryFragment extends Fragment implements ExtendedCalendarView.OnDayClickListener {
    ExtendedCalendarView calendarView;

    /**
     * The two strings are stored in the arguments under param1 and param2.
     */
    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        calendarView = rootView.findViewById(R.id.calendar);
        calendarView.setOnDayClickListener(this);
        calendarView.setGesture(ExtendedCalendarView.LEFT_RIGHT_GESTURE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the day marks reflect changes made while another screen
        // was in front.
        calendarView.refreshCalendar();
    }

    @Override
    public void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day) {
        // Unchecked cast: any host other than Main throws ClassCastException here.
        Main main = (Main) getActivity();
        String date = day.getDate();
        // getDate() must hold at least eight characters in yyyyMMdd order. They are cut 4/2/2 and
        // joined with dashes, so yyyyMMdd becomes yyyy-MM-dd. playEpisode then strips the dashes
        // back to yyyyMMdd.mp3.
        main.currentDateText = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        main.playEpisode();
    }
}
