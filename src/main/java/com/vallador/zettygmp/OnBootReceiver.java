/*
 * Restores scheduled work whenever this receiver gets a broadcast, which is logged as
 * BOOT_COMPLETED. It resets the auto-exit setting to 0 in the "myPre" preferences. It re-registers
 * the repeating auto-download alarm when the stored flag is above 0, using the stored interval,
 * and the daily alarm through ValladorAlarmManager when it is enabled. It starts ScreenLockService
 * unconditionally.
 */
package com.vallador.zettygmp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.vallador.zettygmp.com.ValladorAlarmManager;

public class OnBootReceiver extends BroadcastReceiver {

    private final boolean enabled = true;

    private static String TAG = "OnBootReceiver";

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public OnBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "BOOT_COMPLETED :" + intent.getAction());

        prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // commit writes synchronously, so the reset is stored before the checks below run.
        prefsEditor.putInt("key_set_auto_exit", 0);
        prefsEditor.commit();

        int autoDownload 	= prefs.getInt("key_set_auto_download", 0);
        long interval 	= prefs.getLong("key_set_auto_download_interval", 0);

        Log.d(TAG, "get var after reboot " + autoDownload + "/" + interval);

        if(autoDownload > 0) {

            Intent alarmIntent = new Intent(context, ValladorAlarmReceiver.class);
            alarmIntent.setAction("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_DOWNLOAD");


            // Request code 0 with the same component and action matches any earlier PendingIntent,
            // so AlarmManager replaces the previous alarm instead of adding a second one.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The alarm first fires about 3 s from now, then repeats inexactly every interval ms.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+3000, interval, pIntent);

            Log.d(TAG, "set auto_download Alarm after reboot " + autoDownload + "/" + interval);
        }

        Boolean bAlarmEnabled 	= prefs.getBoolean("key_alarm_onoff", false);

        if(bAlarmEnabled) {

            int hour = prefs.getInt("key_alarm_hour", 0);
            int minute = prefs.getInt("key_alarm_minute", 0);

            ValladorAlarmManager sleepAlarm = new ValladorAlarmManager(context);
            // 1000*60*60*24 = 86,400,000 ms, one day, which still fits in an int.
            sleepAlarm.regAlarmManager(hour, minute, 1000*60*60*24);
        }

        context.startService(new Intent(context, ScreenLockService.class));


    }
}
