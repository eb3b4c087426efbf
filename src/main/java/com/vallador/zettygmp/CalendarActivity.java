/*
 * Hosts an ExtendedCalendarView that sends day clicks to a DayClickListener and takes left/right
 * swipe gestures, and redraws the calendar whenever a started activity returns a result.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.vallador.zettygmp.calendar.ExtendedCalendarView;

public class CalendarActivity extends AppCompatActivity {
	private ExtendedCalendarView calendarView;

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (calendarView != null) {
			calendarView.refreshCalendar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_calendar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.lb_study_history));
		
	 	calendarView = findViewById(R.id.calendar);
	 	calendarView.setOnDayClickListener(new DayClickListener(this));
	 	calendarView.setGesture(ExtendedCalendarView.LEFT_RIGHT_GESTURE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow finishes the activity; every item returns true.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		
		return true;
	}
}
