/*
 * Keeps one process-wide, reference-counted partial wake lock for IntentService subclasses.
 * acquire() adds a hold from any context and creates the lock lazily on first use, and onDestroy
 * releases holds until none are left.
 */
package com.vallador.zettygmp;

import android.app.IntentService;
import android.content.Context;
import android.os.PowerManager;

abstract public class WakefulIntentService extends IntentService {
	
	private static PowerManager.WakeLock wakeLock = null; // 정적 으로 선언
	
	public static void acquire(Context context) {	
		getWakeLock(context).acquire();
	}
	
	/**
	 * Synchronized so concurrent first calls create only one lock; later calls return the same
	 * instance.
	 */
	synchronized private static PowerManager.WakeLock getWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.vallador.zettygmppro.AppService.Static");
			wakeLock.setReferenceCounted(true);
		}
		
		return wakeLock;
	}
	
	protected WakefulIntentService() {
		super(null);
	}
	
	// The queue is empty once the service is destroyed: every hold that acquire() took is let go.
	@Override
	public void onDestroy() {
		super.onDestroy();
		while (getWakeLock(this).isHeld()) {
			getWakeLock(this).release();
		}
	}
	
	
}
