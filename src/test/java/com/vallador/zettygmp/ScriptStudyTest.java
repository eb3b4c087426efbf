/*
 * Drives ScriptStudyActvity through its flows: month list to a month's scripts to a detail pane,
 * an ad placed first for free users, the native clip downloaded once and then played from its
 * cached file, the user's own voice recorded to MP3 and played back, release on leaving, playing a
 * day's episode, and the limit on free uses. waitUntil, page, text and playable are shared
 * helpers, and waitUntil is also used by the other test classes. setUp points the hidden download
 * folder at a per-test temporary folder and resets the static Main flags, with ads off unless a
 * test turns them on.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.vallador.zettygmp.com.Script;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScriptStudyTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Lets the main looper and its frames run until cond holds (HTTP replies arrive on other threads). */
    static void waitUntil(BooleanSupplier cond) {
        // Up to 100 rounds of 20 ms of looper time plus 80 ms of real sleep, about ten seconds;
        // the final assertion fails the test if cond never held.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // BooleanSupplier callers cannot handle checked exceptions, so an interrupt is
            // rethrown unchecked.
            try { Thread.sleep(80); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(cond.getAsBoolean());
    }

    static <T extends Fragment> T page(ScriptStudyActvity a, Class<T> type) {
        T found = null;
        // Keeps the last match, where QuickStartFragmentTest.tab returns the first.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void playable(File f) {
        // Registers a 1000 ms clip with no preparation delay under the file's path, so the shadow
        // player can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Before
    public void setUp() {
        Main.hiddenDownloadDir = tmp.getRoot().getPath();
        Main.isProUser = Main.rewardActive = false;
        Main.noAds = true;
    }

    ScriptStudyActvity open(Script selected) {
        ScriptStudyActvity a = Robolectric.buildActivity(ScriptStudyActvity.class).setup().get();
        // Selecting a script opens its detail pane without going through the lists.
        if (selected != null) a.onScriptSelected(selected);
        return a;
    }

    @Test
    public void monthListLeadsToAMonthsScriptsAndADetail() {
        ScriptStudyActvity a = open(null);
        RecyclerView months = page(a, ScriptMonthListFragment.class).recyclerView;
        // Months load in the background; the first row is 2026 - 12, and tapping it moves the
        // pager to page 1.
        waitUntil(() -> months.getChildCount() > 0);
        assertEquals("2026 - 12", text(months.getChildAt(0), R.id.tv_title));
        months.getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        waitUntil(() -> page(a, ScriptListFragment.class).recyclerView.getChildCount() > 0);
        View row = page(a, ScriptListFragment.class).recyclerView.getChildAt(0);
        assertEquals("2026.12.01", text(row, R.id.tv_gmpDate));
        assertEquals("Bundle up.", text(row, R.id.tv_expression));
        row.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.detailCon).getVisibility());
        assertEquals("옷을 따뜻하게 입어요.", text(a.findViewById(R.id.detailCon), R.id.tv_mean));
        // btn_expPlay starts disabled here and is enabled once a recording is made, as
        // ownVoiceIsRecordedToMp3AndPlayedBack shows.
        assertFalse(a.findViewById(R.id.btn_expPlay).isEnabled());
    }

    @Test
    public void freeUsersGetAFacebookAdOnTopOfTheScripts() {
        // Both ad flags are turned on, so the month's list gets a native ad first, five items in
        // all, followed by scripts.
        Main.noAds = Main.noFbAds = false;
        ScriptStudyActvity a = open(null);
        a.onMonthSelected("202611");
        waitUntil(() -> page(a, ScriptListFragment.class).items != null);
        ScriptListFragment list = page(a, ScriptListFragment.class);
        assertTrue(list.items.get(0) instanceof com.facebook.ads.NativeAd);
        assertEquals(5, list.items.size());
        assertTrue(list.items.get(1) instanceof Script);
    }

    @Test
    public void nativeClipIsDownloadedCachedAndPlayed() throws Exception {
        // Id 999999 finds no clip, so the speaker button only shows the not-found toast.
        ScriptStudyActvity a = open(new Script(999999, "x", "y"));
        a.findViewById(R.id.btn_speker).performClick();
        waitUntil(() -> "음성파일을 찾을 수 없습니다".equals(ShadowToast.getTextOfLatestToast()));

        File clip = new File(tmp.getRoot(), "expnat5.mp3");
        // The media info is registered before the download because the player is keyed by the file
        // path.
        playable(clip);
        a.onScriptSelected(new Script(5, "Bundle up.", "옷을 따뜻하게 입어요."));
        a.findViewById(R.id.btn_speker).performClick();
        waitUntil(() -> clip.length() > 0 && a.mediaPlayer != null && a.mediaPlayer.isPlaying());

        Files.write(clip.toPath(), new byte[] {1, 2, 3});   // a second press plays the cached copy
        a.findViewById(R.id.btn_speker).performClick();
        waitUntil(() -> a.mediaPlayer.isPlaying());
        // A length of 3 shows the cached file was played and not downloaded again.
        assertEquals(3, clip.length());
    }

    @Test
    public void ownVoiceIsRecordedToMp3AndPlayedBack() {
        ScriptStudyActvity a = open(new Script(4, "You'll catch a cold.", "감기 걸리겠어요."));
        a.findViewById(R.id.btn_expRec).performClick();
        View rec = a.findViewById(R.id.recController);
        assertEquals(View.VISIBLE, rec.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detailCon).getVisibility());
        rec.getAnimation().getTransformation(0, new Transformation());      // the host draws the slide-in
        rec.getAnimation().getTransformation(10000, new Transformation());
        // Recording is checked only after the slide-in animation has been run to its end above.
        waitUntil(() -> a.recorder.isRecording());
        // The recording file is named from the script id, 4 here.
        File mp3 = new File(tmp.getRoot(), "exprec4.mp3");
        waitUntil(() -> mp3.length() > 0);

        a.onBackPressed();                                                   // back closes the recorder
        waitUntil(() -> !a.recorder.isRecording());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detailCon).getVisibility());
        // With a recording now on disk, the play-own-voice button is enabled.
        assertTrue(a.findViewById(R.id.btn_expPlay).isEnabled());
        playable(mp3);
        a.findViewById(R.id.btn_expPlay).performClick();
        waitUntil(() -> a.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingReleasesTheClipAndStopsTheRecording() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<ScriptStudyActvity> c =
                Robolectric.buildActivity(ScriptStudyActvity.class).setup();
        ScriptStudyActvity a = c.get();
        a.onScriptSelected(new Script(4, "You'll catch a cold.", "감기 걸리겠어요."));
        File clip = tmp.newFile("expnat4.mp3");
        playable(clip);
        ScriptStudyActvity.startPlayback(a, clip.getPath());
        waitUntil(() -> a.mediaPlayer.isPlaying());
        a.recorder.setFilePaths(a.getRecordFile().getAbsolutePath(), "rec");
        a.recorder.start();
        waitUntil(() -> a.recorder.isRecording());
        // An END state means the player was released by the lifecycle; the recorder stops on its
        // own thread, so that is waited for.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
        waitUntil(() -> !a.recorder.isRecording());
    }

    @Test
    public void playButtonPlaysThatDaysEpisode() {
        Robolectric.buildActivity(Main.class).setup();
        Script s = new Script(7, "Can you give me a hand?", "좀 도와줄래요?");
        s.date = "20261202";
        open(s).findViewById(R.id.btn_play).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may start too, so they are skipped until the player service's intent is
        // found; its path ends with the script's date.
        while (service != null && !service.getComponent().getClassName().endsWith("ValladorPlayerService")) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(service.getStringExtra("key_file_path").endsWith("20261202.mp3"));
    }

    @Test
    public void fiftyFreeUsesThenTheUpgradeOffer() {
        // The counter is set to 49, so the next use is the 50th and still allowed, and the one
        // after is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPre", 0).edit().putInt("KEY_ADVANCED_CNT", 49).commit();
        ScriptStudyActvity a = open(new Script(3, "Bundle up.", "옷을 따뜻하게 입어요."));
        a.findViewById(R.id.btn_expRec).performClick();             // the 50th use passes
        assertEquals(View.VISIBLE, a.findViewById(R.id.recController).getVisibility());
        // Stop closes the recorder before the second try.
        a.findViewById(R.id.btn_stop).performClick();
        a.findViewById(R.id.btn_expRec).performClick();
        // The refused use leaves the recorder hidden and shows the upgrade offer; accepting it
        // finishes the activity with KEY_IS_INAPP set in the result.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.recController).getVisibility());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pro 업그레이드", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("KEY_IS_INAPP", false));

        Main.isProUser = true;                                       // pro users are never counted
        ScriptStudyActvity pro = open(new Script(3, "Bundle up.", "옷을 따뜻하게 입어요."));
        pro.findViewById(R.id.btn_expRec).performClick();
        assertEquals(View.VISIBLE, pro.findViewById(R.id.recController).getVisibility());
    }
}
