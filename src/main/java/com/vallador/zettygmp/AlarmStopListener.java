/*
 * Closes the alarm screen on click. First it stops the alarm service, but only when the listener
 * was built with stopPlayback and the service is both bound and present.
 */
package com.vallador.zettygmp;

import android.view.View;

final class AlarmStopListener implements View.OnClickListener {
	
	final boolean stopPlayback;
	final GMPAlarm alarm;
	
	AlarmStopListener(GMPAlarm alarm, boolean stopPlayback){
		this.alarm = alarm;
		this.stopPlayback = stopPlayback;
	}

	@Override
	public final void onClick(View v) {
		if(GMPAlarm.bound && stopPlayback && 
				alarm.alarmService != null){
			GMPAlarm.stopAlarmService(alarm);
		}
		
		alarm.finish();
	}
}
