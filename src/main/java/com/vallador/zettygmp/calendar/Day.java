/*
 * Holds a calendar date with a 1-based month. getDate zero-pads each field, so year 12, month 3,
 * day 7 gives "00120307".
 */
package com.vallador.zettygmp.calendar;

/**
 * One day cell of ExtendedCalendarView; month counts from 1.
 */
public class Day {
	public final int year;
	public final int month;
	public final int day;

	Day(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * The day as yyyyMMdd, the form episode dates and files use.
	 */
	public String getDate() {
		return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
	}
}
