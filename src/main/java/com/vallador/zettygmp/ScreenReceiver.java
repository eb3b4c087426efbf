/*
 * Handles screen-off broadcasts by reading the on/off setting and the show term from default
 * preferences, stamping the show time in the "myPre" store and launching PopStudy in a new task.
 */
package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Opens the lock-screen study when the screen goes off, while the feature is on, no call is in
 * progress and the chosen term (minutes) has passed since it was last shown.
 */
public class ScreenReceiver extends BroadcastReceiver {

    /**
     * While true, every broadcast is ignored; this class only reads the flag.
     */
    boolean inCall = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || inCall) return;
        SharedPreferences prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_pop_is_use", false)) return;
        // The term is stored as a string of minutes: 30 gives 30 × 60000 = 1,800,000 ms, the
        // default "0" lets every screen-off through, and a non-numeric value throws here.
        long term = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("key_pop_show_term", "0"));
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("key_pop_study_last_show_time", 0) < term * 60000) return;
        // The time is saved before the launch, so a second screen-off within the term is turned
        // away.
        prefs.edit().putLong("key_pop_study_last_show_time", now).apply();
        context.startActivity(new Intent(context, PopStudy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
