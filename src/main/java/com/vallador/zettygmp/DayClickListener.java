/*
 * A day tap becomes two steps. First a PLAY command with a file path and a title goes to
 * ValladorPlayerService. Then ValladorPlayer starts for a result with request code 0. The service
 * is started first, so the play request is already sent when the player screen opens.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallador.zettygmp.calendar.Day;
import com.vallador.zettygmp.calendar.ExtendedCalendarView;
import com.vallador.zettygmp.util.DateUtils;

import java.io.File;

/**
 * Plays the clicked day's episode, from Main.downloadDir when it is there, else from the server,
 * and opens the player; the calendar refreshes when the player returns.
 */
final class DayClickListener implements ExtendedCalendarView.OnDayClickListener {
	final CalendarActivity activity;

	DayClickListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day) {
		// Day.getDate() is used as the file stem, so it must be in the yyyyMMdd form that
		// Main.playEpisode also builds; otherwise a local copy is never found.
		String fileName = day.getDate() + ".mp3";
		File file = new File(Main.downloadDir, fileName);
		Intent intent = new Intent(activity, ValladorPlayerService.class);
		intent.setAction("com.vallador.zettygmp.action.PLAY");
		// Existence is checked at tap time; a missing local file falls back to the server address
		// built from the same file name.
		intent.putExtra("key_file_path", file.exists() ? file.getAbsolutePath() : "http://cloud.example/voapod/gmp/" + fileName);
		intent.putExtra("key_file_title", DateUtils.formatTitle(fileName));
		activity.startService(intent);
		activity.startActivityForResult(new Intent(activity, ValladorPlayer.class), 0);
	}
}
