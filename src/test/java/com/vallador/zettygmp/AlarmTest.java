/*
 * Covers the morning-call alarm. The AlarmSetting screen saves its choices to "myPre" when left
 * and schedules or cancels a daily repeating alarm. Firing that alarm starts AlarmService and the
 * GMPAlarm screen; the service loops the newest episode on the alarm stream and pauses for calls,
 * and the screen stops it through a bound service. Further tests drive ValladorAlarmReceiver and
 * OnBootReceiver directly for a day switched off, a reboot and auto exit, all checked through
 * Robolectric shadows.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.*;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.widget.*;
import com.vallador.zettygmp.com.ValladorAlarmManager;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("myPre", Context.MODE_PRIVATE);
    /**
     * A shadow of the alarm service, so scheduled alarms can be inspected and fired by hand.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        Main.appThemeId = R.style.AppTheme;
    }

    /**
     * Checks that the next scheduled alarm repeats every 86,400,000 ms, which is one day, and
     * first fires at the given local hour and minute.
     */
    private void assertDailyAt(int hour, int minute) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(86400000L, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, first.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The first trigger must fall within the next 24 hours: at 08:00, a 07:30 alarm is due
        // tomorrow, about 23.5 hours ahead, not at 07:30 today.
        assertTrue(ahead > 0 && ahead <= 86400000L);
    }

    @Test
    public void settingsAreSavedOnLeavingAndTheAlarmSetOrCancelled() {
        ActivityController<AlarmSetting> screen = Robolectric.buildActivity(AlarmSetting.class).setup();
        ((SwitchCompat) screen.get().findViewById(R.id.cb_alarm_onoff)).setChecked(true);
        TimePicker time = (TimePicker) screen.get().findViewById(R.id.tp_time);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        ((ToggleButton) screen.get().findViewById(R.id.tb_day2)).setChecked(false);
        // Settings are saved on leaving, so the screen is taken through pause, stop and destroy.
        screen.pause().stop().destroy();
        // The latest toast is the one shown when the alarm is set.
        assertEquals("알람이 설정되었습니다.", ShadowToast.getTextOfLatestToast());
        assertDailyAt(7, 30);
        assertTrue(prefs.getBoolean("key_alarm_onoff", false));
        assertEquals(30, prefs.getInt("key_alarm_minute", 0));
        // Day toggles use keys made of key_alarm_day plus a number; the skip test below builds
        // that number from Calendar.DAY_OF_WEEK, where 2 is Monday.
        assertFalse(prefs.getBoolean("key_alarm_day2", true));

        screen = Robolectric.buildActivity(AlarmSetting.class).setup();
        // Reopening the screen reads the saved hour back into the picker.
        assertEquals(7, (int) ((TimePicker) screen.get().findViewById(R.id.tp_time)).getCurrentHour());
        ((SwitchCompat) screen.get().findViewById(R.id.cb_alarm_onoff)).setChecked(false);
        screen.pause().stop().destroy();
        assertEquals("알람 설정이 해제되었습니다.", ShadowToast.getTextOfLatestToast());
        // Switching off cancels the alarm, so nothing is left scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void morningCallLoopsTheLastMp3UntilTheAlarmScreenStopsIt() throws Exception {
        // The episode folder is zettygmp under external storage; the files are empty, and a .txt
        // file sits beside the two episodes.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zettygmp");
        dir.mkdirs();
        for (String name : new String[] {"20261201.mp3", "20261203.mp3", "zz.txt"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        // The expected pick is the later of the two dated files.
        String latest = dir.getAbsolutePath() + "/20261203.mp3";
        // Registers a 60,000 ms duration with no preparation delay for that path, so the shadow
        // player accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(latest), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Schedules a daily alarm at 06:00; firing it by hand delivers its intent without waiting
        // for that time.
        new ValladorAlarmManager(app).regAlarmManager(6, 0, 86400000L);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(GMPAlarm.class.getName(), screen.getComponent().getClassName());

        // Builds the service from the very intent the alarm started and sends one start command.
        AlarmService service = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
        MediaPlayer player = service.mediaPlayer;
        assertEquals(DataSource.toDataSource(latest), shadowOf(player).getDataSource());
        // Plays on the alarm stream and loops until stopped.
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // Notification id 1 shows the full path of the playing file as its text.
        assertEquals(latest, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A call silences it until the phone is idle again.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Once the phone is back to idle, playback resumes on the same player.
        assertTrue(player.isPlaying());

        // Makes bindService from the alarm screen hand over this service's binder, so the screen
        // talks to the instance that is already playing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmService.class), service.onBind(null));
        GMPAlarm alarm = Robolectric.buildActivity(GMPAlarm.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance, compared by reference.
        assertTrue(alarm.alarmService == service);
        alarm.findViewById(R.id.btn_finish).performClick();
        // The finish button stops AlarmService and then closes the screen.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void morningCallIsSkippedOnADaySwitchedOff() {
        // Turns off the key for today's DAY_OF_WEEK, so the broadcast below falls on a
        // switched-off day.
        prefs.edit().putBoolean("key_alarm_day" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK), false).commit();
        new ValladorAlarmReceiver().onReceive(app, new Intent("com.vallador.zettygmp.MY_ALARM_ACTION_MORNING_CALL"));
        assertNull(shadowOf(app).getNextStartedService());
        // Neither the service nor the alarm screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootSetsTheAlarmAgainAndClearsAutoExit() {
        // Stores the alarm as on at 06:15, with an auto-exit value of 2.
        prefs.edit().putBoolean("key_alarm_onoff", true).putInt("key_alarm_hour", 6).putInt("key_alarm_minute", 15)
                .putInt("key_set_auto_exit", 2).commit();
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDailyAt(6, 15);
        // The boot receiver also resets key_set_auto_exit to 0.
        assertEquals(0, prefs.getInt("key_set_auto_exit", -1));
    }

    @Test
    public void autoExitStopsPlaybackAndLeavesTheApp() {
        prefs.edit().putInt("key_set_auto_exit", 3).commit();
        // Auto exit arrives as the receiver's own action, with a stored auto-exit value of 3.
        new ValladorAlarmReceiver().onReceive(app, new Intent("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_EXIT"));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(ValladorPlayerService.class.getName(), stop.getComponent().getClassName());
        // Stops ValladorPlayerService through its STOP action, then starts the home screen so the
        // app is left.
        assertEquals("com.vallador.zettygmp.action.STOP", stop.getAction());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(0, prefs.getInt("key_set_auto_exit", -1));
    }
}
