/*
 * Draws a month as a grid backed by two parallel lists: labels holds each cell's text for the
 * ArrayAdapter, and days holds the Day behind it, or null for weekday headers and leading blanks.
 * refreshCalendar rebuilds both from the month field and notifies the adapter. The arrow buttons
 * and the swipe both go through moveMonth. Each cell's colors are chosen when it is drawn by
 * checking whether that day's episode file exists, and taps on null cells are ignored.
 */
package com.vallador.zettygmp.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.zettygmp.Main;
import com.vallador.zettygmp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A month grid. Days whose episode file (yyyyMMdd.mp3) is in Main.downloadDir are marked; a tap
 * on a day goes to the OnDayClickListener. The arrows, or a swipe when a gesture is set, change
 * the month.
 */
public class ExtendedCalendarView extends LinearLayout {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}

	public static final int NO_GESTURE = 0;
	public static final int LEFT_RIGHT_GESTURE = 1;
	public static final int UP_DOWN_GESTURE = 2;

	private static final String[] WEEKDAYS = { "일", "월", "화", "수", "목", "금", "토" };

	/**
	 * Always sits on the first day of the shown month. That way DAY_OF_WEEK gives the weekday the
	 * month starts on, and adding months never clamps a late day into a shorter month.
	 */
	private final Calendar month = Calendar.getInstance();
	private final TextView monthView;
	/**
	 * Parallel to labels: the same index in both lists describes one grid cell.
	 */
	private final ArrayList<Day> days = new ArrayList<Day>();
	private final ArrayList<String> labels = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private OnDayClickListener dayClickListener;
	private int gesture = NO_GESTURE;
	/**
	 * Coordinate on the swipe axis at the last ACTION_DOWN, compared against the ACTION_UP
	 * position.
	 */
	private float downPosition;

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.calendar_view, this, true);
		monthView = findViewById(R.id.tv_month);
		month.set(Calendar.DAY_OF_MONTH, 1);
		adapter = new ArrayAdapter<String>(context, R.layout.calendar_day, labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				Day day = days.get(position);
				// The file check runs for every cell as it is drawn, so a newly saved episode
				// shows on the next redraw.
				boolean marked = day != null && new File(Main.downloadDir, day.getDate() + ".mp3").exists();
				// Null cells (headers and blanks) are gray; days with a file are white on blue,
				// and other days are black.
				view.setTextColor(day == null ? Color.GRAY : marked ? Color.WHITE : Color.BLACK);
				view.setBackgroundColor(marked ? 0xff1565c0 : Color.TRANSPARENT);
				return view;
			}
		};
		GridView grid = findViewById(R.id.gv_days);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and blank cells carry no Day, so tapping them does nothing; taps also do
				// nothing until a listener is set.
				if (days.get(position) != null && dayClickListener != null) {
					dayClickListener.onDayClicked(parent, view, position, id, days.get(position));
				}
			}
		});
		grid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the grid handle the touch as usual, so taps reach
				// onItemClick unless the touch ended a swipe.
				return swipe(event);
			}
		});
		findViewById(R.id.btn_prev_month).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(-1);
			}
		});
		findViewById(R.id.btn_next_month).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(1);
			}
		});
		refreshCalendar();
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		dayClickListener = listener;
	}

	/**
	 * NO_GESTURE, LEFT_RIGHT_GESTURE or UP_DOWN_GESTURE: the swipe that changes the month.
	 */
	public void setGesture(int gesture) {
		this.gesture = gesture;
	}

	/**
	 * Rebuilds the shown month: weekday names, blanks up to the first day, then the days.
	 */
	public void refreshCalendar() {
		days.clear();
		labels.clear();
		for (String weekday : WEEKDAYS) {
			days.add(null);
			labels.add(weekday);
		}
		// Calendar.SUNDAY is 1, so a month starting on Wednesday (DAY_OF_WEEK 4) gets three
		// blanks, and day 1 lands at index 10, under 수 when seven cells fit a row.
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(null);
			labels.add("");
		}
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			// Calendar months count from 0, while Day months count from 1.
			days.add(new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, d));
			labels.add(String.valueOf(d));
		}
		monthView.setText(String.format(java.util.Locale.US, "%d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
		adapter.notifyDataSetChanged();
	}

	private void moveMonth(int amount) {
		month.add(Calendar.MONTH, amount);
		refreshCalendar();
	}

	/**
	 * A swipe along the gesture's axis, longer than the paging slop, towards the left (or up) shows
	 * the next month and the other way the previous one.
	 */
	private boolean swipe(MotionEvent event) {
		float position = gesture == UP_DOWN_GESTURE ? event.getY() : event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPosition = position;
		} else if (event.getAction() == MotionEvent.ACTION_UP && gesture != NO_GESTURE
				&& Math.abs(position - downPosition) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
			// A position below downPosition means the finger moved left or up, which shows the
			// next month.
			moveMonth(position < downPosition ? 1 : -1);
			return true;
		}
		return false;
	}
}
