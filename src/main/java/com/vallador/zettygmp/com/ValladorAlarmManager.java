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

	private AlarmManager am;
	private PendingIntent pendingIntent;
	
	private SharedPreferences myPre;
	private SharedPreferences.Editor editor;
	private boolean debugLogging = true;


	public ValladorAlarmManager(Context ctx) {
		myPre = ctx.getSharedPreferences("myPre", Context.MODE_PRIVATE);
		editor = myPre.edit();
		
	    am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	    
        Intent intent = new Intent(ctx, ValladorAlarmReceiver.class);
        
        intent.setAction("com.vallador.zettygmp.MY_ALARM_ACTION_MORNING_CALL");
        
        // Fixed request code, action and receiver make every instance match the same
        // PendingIntent, so cancel removes the alarm set here.
        pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
	}
	
	public void cancelAlarm() {
        am.cancel(pendingIntent);
	}	
	
	public void regAlarmManager(int hour, int minute, long timeInmillis) {
		int apm = 0;
		if (hour >= 12)
			apm = 1;
		
		long nh = System.currentTimeMillis();

		Calendar cal = Calendar.getInstance();
	   	cal.setTimeInMillis(nh);
	   	
	   	// Example: hour 14 gives apm 1. HOUR_OF_DAY then sets the hour and AM/PM together.
	   	cal.set(Calendar.AM_PM, apm);
	   	cal.set(Calendar.HOUR_OF_DAY, hour);
	   	cal.set(Calendar.MINUTE, minute);
	    
	   Log.d(TAG, "dd " + cal.get(Calendar.AM_PM) + "/" +hour + "/" + cal.get(Calendar.HOUR));
	   // Move to the next day if today's time has already passed
	   if(nh >= cal.getTimeInMillis()) {
		   cal.add(Calendar.DAY_OF_MONTH, 1);	
	   }
	   
	   cal.set(Calendar.SECOND, 0);
	   cal.set(Calendar.MILLISECOND, 0);
	    
	   // Clears any earlier registration before setting the new one.
	   am.cancel(pendingIntent);
	   // timeInmillis is the repeat interval, not the start time.
	   am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), timeInmillis, pendingIntent);
	   
	   editor.putLong("key_alarm_first_time", cal.getTimeInMillis());
	   editor.putInt("key_alarm_hour", hour);
	   editor.putInt("key_alarm_minute", minute);
	   // commit writes synchronously on the calling thread.
	   editor.commit();
		
	   if(debugLogging) {
	   		Log.d(TAG, "first set alarm " + timeInmillis + "/" + cal.getTime() + "/" + cal.getTimeInMillis() + "/");
	   }
	}
}
