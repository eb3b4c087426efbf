/*
 * Turns the date chosen in a DatePickerDialog into a yyyy-MM-dd string and hands it to
 * QuickStartFragment.applyDate.
 */
package com.vallador.zettygmp;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final QuickStartFragment fragment;

    DateSetListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Any exception from building, formatting or applying the date is printed and swallowed,
        // so a formatting failure means applyDate is never called.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // The picker's month is zero-based, as Calendar expects, so month 0 with day 5 formats
            // as -01-05.
            calendar.set(year, month, day);
            calendar.getTime();
            fragment.applyDate(dateFormat.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
