/*
 * Checks the player screen against a real ValladorPlayerService that setUp creates but Android
 * never starts. Whatever the screen sends with startService piles up in the shadow application,
 * and runService hands each intent to the service's startCommand, idling the main looper before
 * and after. Each test opens the screen, usually with a ten-minute dummy file already playing,
 * acts on a view, runs the service, then compares service state, preferences and the labels the
 * screen shows.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.vallador.zettygmp.util.AppUtils;
import com.vallador.zettygmp.view.LarponRangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The player screen, run against the playback service as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * Prefix of every action string the service takes; tests append PLAY and the like.
     */
    static final String A = "com.vallador.zettygmp.action.";
    Application app;
    String path;
    SharedPreferences prefs;
    ServiceController<ValladorPlayerService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "20261201.mp3");
        file.createNewFile();
        path = file.getPath();
        // The file is empty; registering media info with a duration of 600000 ms (10:00) lets the
        // shadow player prepare and seek it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 0));
        prefs = app.getSharedPreferences("myPre", 0);
        // Only created: start commands arrive later, one by one, through runService.
        service = Robolectric.buildService(ValladorPlayerService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Hands what the app sent to the service over to it, as Android would. */
    void runService() {
        // Idling first runs posted work that may itself start the service; without it those
        // intents would not be queued yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) service.withIntent(i).startCommand(0, 1);
        // The second idle lets whatever the service posted run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ValladorPlayer open() throws Exception {
        ValladorPlayer p = Robolectric.buildActivity(ValladorPlayer.class).setup().get();
        // Waits in real time, at most 500 x 10 ms = 5 s, for hasSavedPlayback, then idles so what
        // was posted meanwhile is applied; if the flag never turns true the screen is returned
        // anyway.
        for (int i = 0; i < 500 && !p.hasSavedPlayback; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    ValladorPlayer openPlaying() throws Exception {
        ValladorPlayer p = open();
        app.startService(new Intent(app, ValladorPlayerService.class).setAction(A + "PLAY")
                .putExtra("key_file_path", path).putExtra("key_file_title", "Dec 1"));
        runService();
        return p;
    }

    /** Playback position once pending seeks are done (the clock may run on a little). */
    int position() {
        shadowOf(Looper.getMainLooper()).idle();
        return service.get().mediaPlayer.getCurrentPosition();
    }

    @Test
    public void showsLastPlayedFileAndItsScript() throws Exception {
        // Seeds what an earlier session would have stored; the screen is expected to show the
        // stored path as title and the stored title as subtitle.
        prefs.edit().putString("last_play_file_name", path).putString("last_play_title", "Dec 1")
                .putInt("last_fila_duration", 600000).commit();
        ValladorPlayer p = open();
        assertEquals(path, p.titleView.getText().toString());
        assertEquals("Dec 1", p.subTitleView.getText().toString());
        assertEquals(600000, p.seekBar.getMax());
        // Polls up to 200 times, 50 ms apart (10 s), while the script view still shows its loading
        // text, idling after each sleep so the fetched script can be posted.
        for (int i = 0; i < 200 && p.scriptView.getText().toString().contains("가져오는"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(p.scriptView.getText().toString().contains("December is here"));
    }

    @Test
    public void followsTheServiceAndPlayButtonTogglesIt() throws Exception {
        ValladorPlayer p = openPlaying();
        assertEquals("Playing", p.playback.getState());
        assertEquals("Dec 1", p.subTitleView.getText().toString());
        // 600000 ms is 10 minutes, shown as 10:00.
        assertEquals("10:00", p.durationView.getText().toString());

        // The click only queues a command; runService must run before the service state changes.
        p.playButton.performClick();
        runService();
        assertEquals(PlaybackState.Paused, service.get().state);
        assertEquals("Paused", p.playback.getState());
        p.playButton.performClick();
        runService();
        assertEquals("Playing", p.playback.getState());
    }

    @Test
    public void seekButtonsStepByTheTermsChosenInTheirDialogs() throws Exception {
        ValladorPlayer p = openPlaying();
        p.fastForward22Button.performClick();   // default 60 s
        runService();
        assertEquals(60000, position(), 500);
        p.rewindButton.performClick();          // default 15 s
        runService();
        // 60000 - 15000 = 45000, which the progress label shows as 00:45.
        assertEquals(45000, position(), 500);
        assertEquals("00:45", p.progressTimeView.getText().toString());

        // A long click opens the dialog that sets this button's step; picking an item stores it at
        // once, before any service command.
        p.fastForwardButton.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);        // "5" seconds
        assertEquals(5000, prefs.getInt("key_seek_term_one", 0));
        p.fastForwardButton.performClick();
        runService();
        // 45000 + 5000 = 50000 with the new 5 s step.
        assertEquals(50000, position(), 500);

        p.rewind22Button.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);  // "10" seconds
        p.rewind22Button.performClick();
        runService();
        // 50000 - 10000 = 40000 with the 10 s step chosen for rewind22Button.
        assertEquals(40000, position(), 500);
    }

    @Test
    public void seekBarDragSeeksTheService() throws Exception {
        ValladorPlayer p = openPlaying();
        SeekBarListener drag = new SeekBarListener(p);
        // Starting a drag must set uiUpdatesPaused; only the release seeks the service.
        drag.onStartTrackingTouch(p.seekBar);
        assertTrue(p.uiUpdatesPaused);
        p.seekBar.setProgress(123000);
        drag.onStopTrackingTouch(p.seekBar);
        runService();
        assertEquals(123000, position(), 500);
        // 123000 ms is 123 s, formatted as 02:03.
        assertEquals("02:03", p.progressTimeView.getText().toString());
    }

    @Test
    public void repeatToggleLoopsTheFile() throws Exception {
        ValladorPlayer p = openPlaying();
        p.repeatToggle.performClick();
        runService();
        // The choice is stored in preferences and also applied to the MediaPlayer as looping.
        assertTrue(prefs.getBoolean("key_is_repeat", false));
        assertTrue(service.get().mediaPlayer.isLooping());
    }

    @Test
    public void rangeMarksAndThumbsKeepPlaybackInTheRange() throws Exception {
        ValladorPlayer p = openPlaying();
        p.seekBar.setProgress(30000);
        // Each mark button takes the seek bar's current progress: A at 30000 ms, then B at 90000
        // ms.
        p.rangeStartButton.performClick();
        p.seekBar.setProgress(90000);
        p.rangeEndButton.performClick();
        p.rangePlayToggle.performClick();
        runService();
        ValladorPlayerService s = service.get();
        assertTrue(s.rangeRepeat);
        assertEquals(30000, s.rangeStart);
        assertEquals(90000, s.rangeEnd);
        assertEquals("01:30", p.rangeEndTimeView.getText().toString());

        // dragging the end thumb to the middle of the bar moves the label, and the release resets B
        LarponRangeSeekBar bar = p.rangeSeekBar;
        // The press starts at the bar's last pixel and the move ends at half its width, both at y
        // 5 inside the bar.
        float x = bar.getWidth() - 1, mid = bar.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, mid, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, mid, 5, 0));
        int end = (int) bar.getThumbValue(1);
        // Half of a 600000 ms file is 300000; the window of 200000 to 400000 leaves slack around
        // that.
        assertTrue(end > 200000 && end < 400000);
        assertEquals(AppUtils.formatTime(end), p.rangeEndTimeView.getText().toString());
        // The new B reaches the service only once its queued command runs.
        runService();
        assertEquals(end, s.rangeEnd);

        // Seeking 5 s past B and running one tick of SeekTimerTask by hand must jump playback back
        // to A at 30000 ms.
        s.mediaPlayer.seekTo(end + 5000);
        assertEquals(end + 5000, position(), 500);
        new SeekTimerTask(s).run();
        assertEquals(30000, position(), 500);
    }

    @Test
    public void rangeOffWithCrossedMarksStillReachesTheService() throws Exception {
        ValladorPlayer p = openPlaying();
        // Only B is set, at 90000 ms; A keeps its value 0.
        p.seekBar.setProgress(90000);
        p.rangeEndButton.performClick();
        p.rangePlayToggle.performClick();
        runService();
        assertTrue(service.get().rangeRepeat);

        p.seekBar.setProgress(120000);          // A past B
        p.rangeStartButton.performClick();
        runService();
        assertEquals(0, service.get().rangeStart);   // refused while on
        p.rangePlayToggle.performClick();       // off
        runService();
        assertFalse(service.get().rangeRepeat);
        // With a default of true, only a stored false passes, so the off state must have been
        // saved.
        assertFalse(prefs.getBoolean("key_is_range_play", true));
    }

    @Test
    public void moreMenuSharesSavesAndHelps() throws Exception {
        ValladorPlayer p = openPlaying();
        p.scriptView.setText("Bundle up");
        p.moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener l = shadowOf(menu).getOnMenuItemClickListener();

        l.onMenuItemClick(menu.getMenu().findItem(R.id.item_share_script));
        // Share goes out as a chooser whose EXTRA_INTENT carries the script text.
        Intent share = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bundle up", share.getStringExtra(Intent.EXTRA_TEXT));
        l.onMenuItemClick(menu.getMenu().findItem(R.id.item_save_script));
        // Save opens the Memo screen with the script passed under the extra mean.
        Intent memo = shadowOf(p).getNextStartedActivity();
        assertEquals(Memo.class.getName(), memo.getComponent().getClassName());
        assertEquals("Bundle up", memo.getStringExtra("mean"));
        l.onMenuItemClick(menu.getMenu().findItem(R.id.item_player_help));
        assertEquals("http://blog.example/m/post/430", shadowOf(p).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreMenuWorksBeforeAFileIsShown() throws Exception {
        // Created, and its views are up, but nothing has been shown yet (no resume, no broadcast).
        ValladorPlayer p = Robolectric.buildActivity(ValladorPlayer.class).create().get();
        for (int i = 0; i < 500 && !p.hasSavedPlayback; i++) Thread.sleep(10);
        // Item 1 must open the Memo screen even though no file has been shown.
        ValladorPlayer.handleMoreMenuItem(p, 1);
        assertEquals(Memo.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
