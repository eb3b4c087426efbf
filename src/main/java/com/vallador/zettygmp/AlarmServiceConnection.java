/*
 * Tracks the binding between the alarm screen and its service. On connect, it stores the binder's
 * service in the GMPAlarm instance and sets the static bound flag. On disconnect, it clears both
 * again.
 */
package com.vallador.zettygmp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AlarmServiceConnection implements ServiceConnection {
	
	final GMPAlarm alarm;
	
	AlarmServiceConnection(GMPAlarm alarm){
		this.alarm = alarm;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder binder) {
		// The cast requires the binder to be an AlarmBinder.
		alarm.alarmService = ((AlarmBinder) binder).service;
		// bound is static, so this one flag is shared by every GMPAlarm instance.
		GMPAlarm.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		alarm.alarmService = null;
		GMPAlarm.bound = false;
	}
}
