/*
 * Handles a pick in the auto-exit dialog. It first removes any pending exit alarm, then, for a
 * nonzero pick, sets a new alarm that many minutes ahead and shows the exit time in a toast. Last,
 * it saves the picked index to shared preferences and closes the dialog, so index 0 only turns
 * auto-exit off.
 */
package com.vallador.zettygmp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.Date;

final class AutoExitListener implements DialogInterface.OnClickListener {
    final Setting settings;

    AutoExitListener(Setting setting) {
        this.settings = setting;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        // Indexed by the dialog position: index 2 gives 30 minutes. Slot 0 is never read, since
        // index 0 means off.
        int[] minutes = new int[]{0, 15, 30, 45, 60};

        Intent exitIntent = new Intent(this.settings, ValladorAlarmReceiver.class);
        exitIntent.setAction("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_EXIT");
        PendingIntent exitOp = PendingIntent.getBroadcast(this.settings, 0, exitIntent, 0);
        AlarmManager alarmManager = (AlarmManager) this.settings.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent has the same receiver, action and request code as the one set by an
        // earlier pick, so cancel removes that alarm and a new pick replaces it rather than adding
        // one.
        alarmManager.cancel(exitOp);

        if (selectedIndex > 0) {

            // Index 1 adds 15 * 60 * 1000 = 900000 ms. The largest value, 3600000, fits in int
            // arithmetic.
            long alarmTime = System.currentTimeMillis() + minutes[selectedIndex] * 60 * 1000;
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, exitOp);
            Date alarmDate = new Date(alarmTime);

            CharSequence alarmDateStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", alarmDate);

            Toast.makeText(this.settings.getApplicationContext(), alarmDateStr + "에 자동 종료됩니다.", Toast.LENGTH_SHORT).show();
        }

        // The index is saved even when it is 0, so the stored setting also records that auto-exit
        // was turned off.
        Main.prefsEditor.putInt("key_set_auto_exit", selectedIndex);
        Main.prefsEditor.commit();

        dialogInterface.dismiss();

    }

}
