/*
 * Lets the user set a daily alarm with an on/off switch, a time, seven day toggles and a
 * max-volume switch, all loaded from the shared "myPre" prefs in onCreate. Nothing is saved while
 * the screen is open. onDestroy registers or cancels the alarm through ValladorAlarmManager and
 * then writes every control's state back to prefs, so leaving by back or by the up arrow both
 * apply the changes.
 */
package com.vallador.zettygmp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Time;
import android.view.MenuItem;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.vallador.zettygmp.com.ValladorAlarmManager;

public class AlarmSetting extends AppCompatActivity {
	
	private final boolean enabled = true;
	
	private TimePicker timePicker;
	private ToggleButton dayToggle1;
	private ToggleButton dayToggle2;
	private ToggleButton dayToggle3;
	private ToggleButton dayToggle4;
	private ToggleButton dayToggle5;
	private ToggleButton dayToggle6;
	private ToggleButton dayToggle7;
	
	private ValladorAlarmManager alarmManager;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private SwitchCompat alarmSwitch;
	private SwitchCompat volumeMaxSwitch;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Takes its theme from the static appThemeId in Main.
        setTheme(Main.appThemeId);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alarm_setting);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("알람 설정");
		
		prefs = getSharedPreferences("myPre", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		alarmSwitch = findViewById(R.id.cb_alarm_onoff);
		volumeMaxSwitch = findViewById(R.id.cb_alarm_volume_max);
		timePicker = findViewById(R.id.tp_time);
		dayToggle1 = findViewById(R.id.tb_day1);
		dayToggle2 = findViewById(R.id.tb_day2);
		dayToggle3 = findViewById(R.id.tb_day3);
		dayToggle4 = findViewById(R.id.tb_day4);
		dayToggle5 = findViewById(R.id.tb_day5);
		dayToggle6 = findViewById(R.id.tb_day6);
		dayToggle7 = findViewById(R.id.tb_day7);
		
		alarmManager = new ValladorAlarmManager(this);
		
		boolean alarmOnOff = prefs.getBoolean("key_alarm_onoff", false);
		alarmSwitch.setChecked(alarmOnOff);
		
		// android.text.format.Time gives the local hour and minute of now.
		long now = System.currentTimeMillis();
        Time time = new Time();
        time.set(now);
		
		int currentHour = time.hour;
        int currentMinute = time.minute;

        // Without saved values the picker starts at the current hour and minute.
        int hour = prefs.getInt("key_alarm_hour", currentHour);
        int minute = prefs.getInt("key_alarm_minute", currentMinute);
		
		timePicker.setCurrentHour(prefs.getInt("key_alarm_hour", hour));
		timePicker.setCurrentMinute(prefs.getInt("key_alarm_minute", minute));
		
		// Each day defaults to on until saved otherwise.
		dayToggle1.setChecked(prefs.getBoolean("key_alarm_day1", true));
		dayToggle2.setChecked(prefs.getBoolean("key_alarm_day2", true));
		dayToggle3.setChecked(prefs.getBoolean("key_alarm_day3", true));
		dayToggle4.setChecked(prefs.getBoolean("key_alarm_day4", true));
		dayToggle5.setChecked(prefs.getBoolean("key_alarm_day5", true));
		dayToggle6.setChecked(prefs.getBoolean("key_alarm_day6", true));
		dayToggle7.setChecked(prefs.getBoolean("key_alarm_day7", true));
		
		volumeMaxSwitch.setChecked(prefs.getBoolean("key_alarm_volume_max", false));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// cancelAlarm runs first in both branches, so turning the switch on registers the picked
		// time afresh.
		if (alarmSwitch.isChecked()){
			alarmManager.cancelAlarm();
			
			// Repeat once a day
			alarmManager.regAlarmManager(timePicker.getCurrentHour(), 
					timePicker.getCurrentMinute(), 
					86400000L);
			
			Toast.makeText(this, "알람이 설정되었습니다.", Toast.LENGTH_SHORT).show();

		} else {
			alarmManager.cancelAlarm();
			
			Toast.makeText(this, "알람 설정이 해제되었습니다.", Toast.LENGTH_SHORT).show();
		}

		// Saved after the alarm call, and commit at the end writes everything synchronously;
		// onCreate reads these same keys next time, and AlarmService reads the volume key when it
		// plays.
		prefsEditor.putBoolean("key_alarm_onoff", alarmSwitch.isChecked());
		
		prefsEditor.putInt("key_alarm_hour", timePicker.getCurrentHour());
		prefsEditor.putInt("key_alarm_minute", timePicker.getCurrentMinute());
		
		prefsEditor.putBoolean("key_alarm_day1", dayToggle1.isChecked());
		prefsEditor.putBoolean("key_alarm_day2", dayToggle2.isChecked());
		prefsEditor.putBoolean("key_alarm_day3", dayToggle3.isChecked());
		prefsEditor.putBoolean("key_alarm_day4", dayToggle4.isChecked());
		prefsEditor.putBoolean("key_alarm_day5", dayToggle5.isChecked());
		prefsEditor.putBoolean("key_alarm_day6", dayToggle6.isChecked());
		prefsEditor.putBoolean("key_alarm_day7", dayToggle7.isChecked());
		
		prefsEditor.putBoolean("key_alarm_volume_max", volumeMaxSwitch.isChecked());
		
		prefsEditor.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow just finishes, which leads to onDestroy saving the settings.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		
		// Returns true for every item, so no item falls through to the default handling.
		return true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
