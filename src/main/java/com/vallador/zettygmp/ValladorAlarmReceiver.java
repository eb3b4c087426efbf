/*
 * Dispatches on the intent action to one of three jobs that share only the "myPre" preferences.
 * The morning call starts AlarmService and the GMPAlarm screen. The auto download queues a job row
 * and starts ValladorDownloadService. The auto exit stops the player and goes home. Unknown
 * actions do nothing. Activities get FLAG_ACTIVITY_NEW_TASK because they are started from a
 * receiver context that has no task.
 */
package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the alarms set by ValladorAlarmManager (morning call), OnBootReceiver (auto download)
 * and AutoExitListener (auto exit).
 */
public class ValladorAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		SharedPreferences prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);

		if ("com.vallador.zettygmp.MY_ALARM_ACTION_MORNING_CALL".equals(action)) {
			// key_alarm_day1..7 follow Calendar.DAY_OF_WEEK, 1 being Sunday (the alarm_setting order).
			int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// Days with no saved value count as on.
			if (prefs.getBoolean("key_alarm_day" + today, true)) {
				context.startService(new Intent(context, AlarmService.class));
				context.startActivity(new Intent(context, GMPAlarm.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else if ("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_DOWNLOAD".equals(action)) {
			// Queues today's episode, named as the other episode files are, unless it is already here.
			String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
			// The date string uses Locale.US so its digits stay ASCII, keeping the file name and
			// the URL name alike.
			String path = Main.downloadDir + "/" + date + ".mp3";
			if (!new File(path).exists()) {
				MemoDatabase db = new MemoDatabase(context);
				db.open();
				db.insertJob("job_download", "http://cloud.example/voapod/gmp/" + date + ".mp3", path, date + "_auto_down");
				db.close();
				context.startService(new Intent(context, ValladorDownloadService.class).setAction("com.vallador.zettygmp.ACTION_DOWN_START"));
			}
		} else if ("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_EXIT".equals(action)) {
			// Stops playback, clears the spent one-shot choice and leaves the app for the home screen.
			context.startService(new Intent(context, ValladorPlayerService.class).setAction("com.vallador.zettygmp.action.STOP"));
			// commit writes synchronously, so the cleared value is stored before the app is left.
			prefs.edit().putInt("key_set_auto_exit", 0).commit();
			context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
