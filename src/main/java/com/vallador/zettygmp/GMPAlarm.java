/*
 * Screen shown for the alarm. It wakes and unlocks the display, reads from preferences whether the
 * alarm service was started, and passes that flag to AlarmStopListener on the finish button. While
 * visible, it binds to AlarmService in onResume and unbinds in onPause, through an
 * AlarmServiceConnection that holds this activity.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Button;

public class GMPAlarm extends AppCompatActivity {
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	AlarmService alarmService = null;
	/**
	 * Static, so all instances share it. onPause unbinds only while this flag is true.
	 */
	static boolean bound = false;
	private Button finishButton = null;

	static void stopAlarmService(GMPAlarm alarm) {
		alarm.stopService(new Intent(alarm, AlarmService.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gmp_alarm);

		setTitle(getString(R.string.app_name) + " 알람 서비스");

		// These flags let the alarm screen turn the display on, appear over the lock screen and
		// stay lit.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		prefs = getSharedPreferences("myPre", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		finishButton = findViewById(R.id.btn_finish);

		boolean alarmStarted = prefs.getBoolean("is_start_alarm_service", false);
		// The button is relabelled only when no running alarm service was recorded.
		if (!alarmStarted) {
			finishButton.setText("닫  기");
		}
		finishButton.setOnClickListener(new AlarmStopListener(this, alarmStarted));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bound) {
			unbindService(serviceConnection);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// BIND_AUTO_CREATE creates the service if it is not already running.
		bindService(new Intent(this, AlarmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection serviceConnection = new AlarmServiceConnection(this);
}
