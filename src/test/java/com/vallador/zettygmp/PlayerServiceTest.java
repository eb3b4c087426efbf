/*
 * Exercises ValladorPlayerService through the routes other than the player screen: direct action
 * intents, the ongoing notification's buttons, the home-screen widget, headset and media-button
 * broadcasts, and audio-focus changes. setUp makes two empty episode files in a gmp folder, gives
 * each a 600000 ms duration for the shadow media player and points Main.downloadDir there. Every
 * route ends with runService, which feeds queued start intents to the created service; the test
 * then reads state, position, file path or saved preferences.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The playback service with what drives it from outside the player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    static final String A = "com.vallador.zettygmp.action.";
    Application app;
    File dir;
    SharedPreferences prefs;
    ServiceController<ValladorPlayerService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "gmp");
        dir.mkdirs();
        for (String d : new String[]{"20261201", "20261202"}) {
            File f = new File(dir, d + ".mp3");
            f.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        // Next and previous in the notification test move between these two files, so the folder
        // must hold both.
        Main.downloadDir = dir.getPath();
        prefs = app.getSharedPreferences("myPre", 0);
        service = Robolectric.buildService(ValladorPlayerService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    String path(String date) {
        return new File(dir, date + ".mp3").getPath();
    }

    void runService() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) service.withIntent(i).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void command(String action, String path) {
        app.startService(new Intent(app, ValladorPlayerService.class).setAction(A + action)
                .putExtra("key_file_path", path).putExtra("key_file_title", "title of " + path));
        runService();
    }

    /** Clicks a button of the ongoing notification, as the shade would. */
    void clickNotification(int id) {
        // Notification id 2 is the one the service posts; its RemoteViews are inflated into a
        // throwaway FrameLayout so a button can be clicked, which fires its pending intent and
        // queues a service start.
        Notification n = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(2);
        n.contentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        runService();
    }

    @Test
    public void playsAnEpisodeUrlAndKeepsItsStateForTheReaders() {
        String url = "http://cloud.example/voapod/gmp/20261201.mp3";
        // The URL is never fetched; registered media info of 300000 ms lets the shadow player
        // treat it as a 5-minute file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300000, 0));
        // PLAY records the file, its title and its duration in myPre, so screens opened later can
        // show them.
        command("PLAY", url);
        ValladorPlayerService s = service.get();
        assertEquals(PlaybackState.Playing, s.state);
        assertEquals(url, prefs.getString("last_play_file_name", null));
        assertEquals("title of " + url, prefs.getString("last_play_title", null));
        assertEquals(300000, prefs.getInt("last_fila_duration", 0));

        s.mediaPlayer.seekTo(42000);
        command("PAUSE", url);
        assertEquals(PlaybackState.Paused, s.state);
        assertEquals(42000, prefs.getInt("last_file_progress", 0));
        // Cleared so the first broadcast left is the tick's.
        shadowOf(app).clearBroadcastIntents();
        s.onTimerTick(); // paused, the tick still tells a screen opened now where playback stands
        assertEquals(42000, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("key_file_progress", -1));
        Object player = s.mediaPlayer;
        command("PLAY", url);                     // same file: resumes where it was
        assertEquals(PlaybackState.Playing, s.state);
        // The same file keeps the same MediaPlayer object, compared by reference, and its 42000 ms
        // position.
        assertTrue(player == s.mediaPlayer);
        assertEquals(42000, s.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void notificationButtonsDriveTheService() throws Exception {
        command("PLAY", path("20261201"));
        ValladorPlayerService s = service.get();
        clickNotification(R.id.btn_noti_play);
        assertEquals(PlaybackState.Paused, s.state);
        clickNotification(R.id.btn_noti_play);
        assertEquals(PlaybackState.Playing, s.state);
        // ff and rew step by a 15 s default: 0 + 15000 = 15000, then back to 0.
        clickNotification(R.id.btn_noti_ff);
        assertEquals(15000, s.mediaPlayer.getCurrentPosition());
        clickNotification(R.id.btn_noti_rew);
        assertEquals(0, s.mediaPlayer.getCurrentPosition());
        clickNotification(R.id.btn_noti_next);
        // Next goes to the second file of the folder, previous back to the first.
        assertEquals(path("20261202"), s.filePath);
        clickNotification(R.id.btn_noti_prev);
        assertEquals(path("20261201"), s.filePath);

        Notification n = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(2);
        // The notification body's own pending intent opens Main, naming the player screen in
        // key_open_actvity.
        n.contentIntent.send();
        runService();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(A + "ValladorPlayer.OPEN", main.getStringExtra("key_open_actvity"));

        clickNotification(R.id.btn_noti_stop);
        assertEquals(PlaybackState.Stopped, s.state);
        // Stop releases the player, leaving mediaPlayer null.
        assertNull(s.mediaPlayer);
    }

    @Test
    public void widgetShowsTitleAndTimeAndItsButtonsDriveTheService() {
        AppWidgetManager gm = AppWidgetManager.getInstance(app);
        int id = shadowOf(gm).createWidget(WidgetPlayer2Provider.class, R.layout.widget_player2);
        command("PLAY", path("20261201"));
        View widget = shadowOf(gm).getViewFor(id);
        assertEquals("title of " + path("20261201"), ((TextView) widget.findViewById(R.id.tv_title)).getText().toString());
        // Position then duration, both mm:ss: 0 ms and 600000 ms.
        assertEquals("00:00 / 10:00", ((TextView) widget.findViewById(R.id.tv_info)).getText().toString());

        widget.findViewById(R.id.btn_ff2).performClick();
        // Widget clicks also only queue service intents until runService.
        runService();
        assertEquals(15000, service.get().mediaPlayer.getCurrentPosition());
        widget.findViewById(R.id.btn_play).performClick();
        runService();
        assertEquals(PlaybackState.Paused, service.get().state);
        // The view is fetched anew to read what the pause update put there; 15000 ms shows as
        // 00:15.
        assertEquals("00:15 / 10:00", ((TextView) shadowOf(gm).getViewFor(id).findViewById(R.id.tv_info)).getText().toString());
        widget.findViewById(R.id.btn_search).performClick();
        assertEquals(SmartWordAdd.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetPlayWithNoFileAsksForOne() {
        // A static flag of the provider, reset so the receiver takes the not-playing path.
        WidgetPlayer2Provider.playing = false;
        new WidgetPlayer2Provider().onReceive(app, new Intent("com.vallador.zettygmp.widget.action.ACTION_PLAY"));
        assertEquals(app.getString(R.string.msg_request_file_select), ShadowToast.getTextOfLatestToast());
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No file means no command: the service queue stays empty.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void headsetUnplugAndMediaKeysPauseAndPlay() {
        command("PLAY", path("20261201"));
        ValladorPlayerService s = service.get();
        // Becoming noisy, as on headset unplug, pauses playback and clears autoResume.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runService();
        assertEquals(PlaybackState.Paused, s.state);
        assertFalse(s.autoResume);
        // The headset hook key toggles, so here it resumes the paused player.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        assertEquals(PlaybackState.Playing, s.state);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(PlaybackState.Paused, s.state);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);  // already paused: stays
        assertEquals(PlaybackState.Paused, s.state);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals(PlaybackState.Playing, s.state);
    }

    void mediaKey(int code) {
        // Sent as an ordered broadcast carrying only the ACTION_DOWN event; the state is read
        // after runService.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)), null);
        runService();
    }

    @Test
    public void transientFocusLossResumesButNoisyPauseDoesNot() {
        command("PLAY", path("20261201"));
        ValladorPlayerService s = service.get();
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(PlaybackState.Paused, s.state);
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PlaybackState.Playing, s.state);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runService();
        // The noisy pause cleared autoResume, so this gain leaves playback paused.
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PlaybackState.Paused, s.state);
    }
}
