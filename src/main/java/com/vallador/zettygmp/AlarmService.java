/*
 * Runs as a started service that loops an alarm file on the alarm stream and shows an ongoing
 * notification that opens GMPAlarm. onCreate takes a partial wake lock, records a running flag in
 * the shared "myPre" prefs and starts listening to call state; onDestroy undoes each of these.
 * onStartCommand picks the last .mp3 by name in the zettygmp folder of external storage and hands
 * it to playFile, which replaces any player already running.
 */
package com.vallador.zettygmp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AlarmService extends Service {
	
	MediaPlayer mediaPlayer;
	
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Static and set in onCreate, which runs before the first onStartCommand.
	 */
	public static String alarmDirectory;
	
	private NotificationManager notificationManager;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	boolean started = false;

	/**
	 * The alarm is silent while the phone rings or is in a call, and sounds again once it is idle.
	 */
	private final PhoneStateListener callStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (mediaPlayer == null) {
				return;
			}
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				mediaPlayer.start();
			} else {
				mediaPlayer.pause();
			}
		}
	};
	
	private int playFile(String fileName) {
		// Stops and releases the previous player so a second start command does not leave two
		// loops sounding.
		stopPlayback();
		
		mediaPlayer = new MediaPlayer();
		
		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		
		boolean alarmVolumeMax = prefs.getBoolean("key_alarm_volume_max", false);
		
		// The max-volume choice comes from the key AlarmSetting saves; it changes the device's
		// alarm volume itself, not just this player's.
		if (alarmVolumeMax) {
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
	        	    audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
		}
		
		// Set the stream type
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		
        try {
        	mediaPlayer.setDataSource(fileName);
        	mediaPlayer.prepare();
        } catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        mediaPlayer.setLooping(true);
        
        mediaPlayer.start();
        
        final String contentTitle = getString(R.string.app_name) + " 알람서비스";
        final String contentText = fileName;
        final CharSequence tickerText = contentTitle;
        final long when = System.currentTimeMillis();
        final Context context = this;
        
        Intent notificationIntent = new Intent(context, GMPAlarm.class);
        // REORDER_TO_FRONT brings an existing GMPAlarm instance forward instead of stacking a new
        // one, and FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setTicker(tickerText)
				.setSmallIcon(R.drawable.ic_stat_alarm)
				.setOngoing(true)
				.setContentIntent(contentIntent)
				.setNumber(1);

        // Notification id 1 is reused, so each play replaces the previous notice, and onDestroy
        // cancels the same id.
        notificationManager.notify(1, builder.build());
        
		// The return value is always 1, and onStartCommand ignores it.
		return 1;
	}
	
	private void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new AlarmBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs = getSharedPreferences("myPre", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		prefsEditor.putBoolean("is_start_alarm_service", true);
		// commit writes synchronously, so the running flag is on disk before the service goes on.
		prefsEditor.commit();
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // A partial wake lock keeps the CPU running with the screen off until onDestroy releases
	    // it.
	    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
		
		wakeLock.acquire();
		
		// 저장 폴더 찾기
		alarmDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zettygmp";
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// CallStateListener 등록
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		prefsEditor.putBoolean("is_start_alarm_service", false);
		prefsEditor.commit();
		
		stopPlayback();
		
		notificationManager.cancel(1);

		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String fileName = findLatestMp3(AlarmService.alarmDirectory + "/");
		
		if (fileName != null) {
			playFile(AlarmService.alarmDirectory + "/" + fileName);
		}
		
		// The intent is never read, so a restart with a null intent still
		// plays.
		return START_STICKY;
	}
	
    /**
     * Returns the name, not the path, of the last .mp3 file in reverse string order, or null when
     * the folder is missing, unreadable or has none. The suffix test is case-sensitive, so .MP3
     * files are skipped; of a.mp3 and b.mp3, b.mp3 is picked.
     */
    private static String findLatestMp3(String dirPath) {
		ArrayList<String> mp3Names = new ArrayList<String>();
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		
		// Missing or unreadable folder
		if (files == null) {
			return null;
		}
		
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (!f.isDirectory()) {
				String fileName = f.getName();
				if (fileName.endsWith(".mp3")) {
					mp3Names.add(f.getName());
				}
			}
		}

		if (mp3Names.size() <= 0) {
			return null;
		}
		
		Collections.sort(mp3Names, Collections.reverseOrder());
		
		return mp3Names.get(0);
	}
}
