/*
 * Schedules one repeating wake-up alarm that broadcasts a fixed action to ValladorAlarmReceiver,
 * and records its settings in the "myPre" preferences. The constructor builds a single
 * PendingIntent with request code 0. regAlarmManager and cancelAlarm both use it, so a new
 * registration replaces the old alarm and cancel removes whichever one is set.
 */
package com.vallador.zettygmp.com;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.vallador.zettygmp.ValladorAlarmReceiver;

import java.util.Calendar;

public class ValladorAlarmManager {
	private final String TAG = "ValladorAlarmManager";

	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean debugLogging = true;


	public ValladorAlarmManager(Context context) {
		prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
	    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    
        Intent intent = new Intent(context, ValladorAlarmReceiver.class);
        
        intent.setAction("com.vallador.zettygmp.MY_ALARM_ACTION_MORNING_CALL");
        
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	}
	
	public void cancelAlarm() {
        // The stored preference values are left as they are after cancelling.
        alarmManager.cancel(pendingIntent);
	}	
	
	public void regAlarmManager(int hour, int minute, long intervalMillis) {
		int amPm = 0;
		if (hour >= 12)
			amPm = 1;
		
		long now = System.currentTimeMillis();

		Calendar cal = Calendar.getInstance();
	   	cal.setTimeInMillis(now);
	   	
	   	// Example: hour 14 gives amPm 1. HOUR_OF_DAY then sets the hour and AM/PM together.
	   	cal.set(Calendar.AM_PM, amPm);
	   	cal.set(Calendar.HOUR_OF_DAY, hour);
	   	cal.set(Calendar.MINUTE, minute);
	    
	   Log.d(TAG, "dd " + cal.get(Calendar.AM_PM) + "/" +hour + "/" + cal.get(Calendar.HOUR));
	   // Move to the next day if today's time has already passed
	   if(now >= cal.getTimeInMillis()) {
		   cal.add(Calendar.DAY_OF_MONTH, 1);	
	   }
	   
	   cal.set(Calendar.SECOND, 0);
	   cal.set(Calendar.MILLISECOND, 0);
	    
	   alarmManager.cancel(pendingIntent);
	   // intervalMillis is passed through unchanged, so an interval of one day repeats the alarm
	   // daily at this time.
	   alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), intervalMillis, pendingIntent);
	   
	   editor.putLong("key_alarm_first_time", cal.getTimeInMillis());
	   editor.putInt("key_alarm_hour", hour);
	   editor.putInt("key_alarm_minute", minute);
	   // commit writes synchronously; the saved first time is the trigger after the day
	   // adjustment, with seconds and milliseconds cleared.
	   editor.commit();
		
	   if(debugLogging) {
	   		Log.d(TAG, "first set alarm " + intervalMillis + "/" + cal.getTime() + "/" + cal.getTimeInMillis() + "/");
	   }
	}
}
