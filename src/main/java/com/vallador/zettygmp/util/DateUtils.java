/*
 * Turns an episode file name into display text. Both public methods go through parse, which reads
 * the first eight characters as a strict yyyyMMdd day, and each falls back when parse returns
 * null.
 */
package com.vallador.zettygmp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for episode files, which are named after their day: yyyyMMdd.mp3.
 */
public class DateUtils {

	/**
	 * The player title: "yyyy-MM-dd" for an episode file, else the name without its extension.
	 */
	public static String formatTitle(String fileName) {
		Date date = parse(fileName);
		if (date != null) {
			// A dated name gives its day, so "20261203.mp3" becomes "2026-12-03".
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
		}
		int dot = fileName.lastIndexOf('.');
		// An undated name loses only its last extension, so "clip.mp4" becomes "clip"; a name
		// whose only dot is at index 0 is kept whole.
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	/**
	 * The list's sub-text: the episode's day with its weekday, or "" for a name with no date.
	 */
	public static String describe(String fileName) {
		Date date = parse(fileName);
		return date == null ? "" : new SimpleDateFormat("yyyy년 M월 d일 EEEE", Locale.KOREAN).format(date);
	}

	private static Date parse(String fileName) {
		if (fileName == null || fileName.length() < 8) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Non-lenient parsing rejects impossible days such as "20261332" instead of rolling them
		// into a later month.
		format.setLenient(false);
		try {
			// The digit check runs first, so "2026-12-0.mp3" returns null without parsing.
			return fileName.substring(0, 8).matches("\\d{8}") ? format.parse(fileName.substring(0, 8)) : null;
		} catch (ParseException e) {
			return null;
		}
	}
}
