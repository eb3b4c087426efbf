/*
 * Runs StudyActivity in quiz mode, study type 3, for one user and date: expressions load, the
 * native clip plays, the user taps words into each sentence, and a completed run is posted to the
 * ranking server. answer taps one wrong word that must change nothing and then the right words in
 * order, and later steps check replaying one question and restarting the run. setUp points
 * Main.hiddenDownloadDir at a per-test temporary folder, rebinds Main.prefs and clears the static
 * pro and reward flags, so downloads and counters do not leak between tests.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.ScriptStudyTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunQuizTest {
    /**
     * The toast shown once a completed run has been saved; the test waits for it and later checks
     * it does not return.
     */
    static final String SAVED = "완주 기록이 등록되었습니다.";

    static String get(String url) throws Exception {
        // A blocking call whose whole response body is read as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static String text(StudyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent run(String user, String date) {
        // The activity needs these three extras; withoutExtrasTheQuizCloses shows it finishes when
        // they are missing.
        return new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class)
                .putExtra("com.vallador.zettygmp.KEY_STUDY_TYPE", 3)
                .putExtra("com.vallador.zettygmp.KEY_USER_ID", user)
                .putExtra("com.vallador.zettygmp.KEY_GMP_DATE", date);
    }

    /** Taps the words of the shown question in order, after one wrong tap that must change nothing. */
    static void answer(StudyActivity a) {
        for (String word : a.words) {
            // The right button text is the word without periods, commas or question marks, in
            // lower case; for example Hand? becomes hand. The shown expression is saved before the
            // wrong tap.
            String right = word.replaceAll("[.,?]", "").toLowerCase(), shown = text(a, R.id.tv_expression);
            for (Button b : a.inputButtons) {
                // The first enabled button with another word is tapped once; if every enabled
                // button held the right word, no wrong tap happens.
                if (b.isEnabled() && !b.getText().toString().equals(right)) {
                    b.performClick();
                    assertEquals(shown, text(a, R.id.tv_expression));
                    break;
                }
            }
            for (Button b : a.inputButtons) {
                if (b.isEnabled() && b.getText().toString().equals(right)) { b.performClick(); break; }
            }
        }
        // After the last word the expression reads the words joined by spaces, with their
        // punctuation kept.
        assertEquals(String.join(" ", a.words), text(a, R.id.tv_expression));
        assertEquals(View.VISIBLE, a.findViewById(R.id.repeatContainer).getVisibility());
        a.findViewById(R.id.btn_repeat_completed).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.clearQuestionContainer).getVisibility());
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Main.hiddenDownloadDir = tmp.getRoot().getPath();
        Main.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPre", 0);
        Main.isProUser = Main.rewardActive = false;
    }

    @Test
    public void quizRunsThroughTheDaysExpressionsAndPostsTheFirstCompletionOnce() throws Exception {
        // The nanoTime suffix makes the user unique, so the ranking check below can only match
        // this run.
        String user = "runner" + System.nanoTime() + "@example.com";
        StudyActivity a = Robolectric.buildActivity(StudyActivity.class, run(user, "20261202")).setup().get();
        // The expressions load in the background; this date has two, so progress starts at 1 / 2.
        waitUntil(() -> a.scripts.size() == 2);
        assertEquals("1 / 2", text(a, R.id.tv_progress));
        assertEquals("좀 도와줄래요?", text(a, R.id.tv_mean));
        a.findViewById(R.id.btn_repeat_sound).performClick();         // the native clip, with its spinner
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress).getVisibility());
        assertEquals("좋아요 한번더", text(a, R.id.tv_repeat_msg));
        // Clip files are named from the script id; this date's first expression has id 7 in
        // ScriptStudyTest, giving expnat7.mp3.
        File clip = new File(tmp.getRoot(), "expnat7.mp3");
        waitUntil(() -> clip.length() > 0 && a.findViewById(R.id.progress).getVisibility() == View.GONE);
        answer(a);
        assertTrue(text(a, R.id.tv_msg).startsWith("Good Job!!"));
        a.findViewById(R.id.btn_next2).performClick();
        assertEquals("2 / 2", text(a, R.id.tv_progress));
        answer(a);
        // Finishing the last question of a full run shows the congratulation message, the end
        // label and the restart button, and posts the completion, which then appears in that
        // date's rank list.
        assertTrue(text(a, R.id.tv_msg).startsWith("축하합니다"));
        assertEquals("종료", text(a, R.id.btn_next2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_first_replay).getVisibility());
        waitUntil(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("http://appserver.example/voapod/rest/GMP/getRunRankList.php?gd=20261202").contains(user));

        // The toast record is cleared so its absence after the replay means nothing was posted.
        ShadowToast.reset();
        // Replaying only the last question gives a different message and must not post again,
        // checked after half a second of idling.
        a.findViewById(R.id.btn_replay).performClick();              // the same last question again
        answer(a);
        assertTrue(text(a, R.id.tv_msg).startsWith("처음부터 달리시면"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_first_replay).performClick();        // a fresh run counts again
        assertEquals("1 / 2", text(a, R.id.tv_progress));
        assertEquals("다음", text(a, R.id.btn_next2));
        // Next advances to 2 / 2; on the last question it stays there and shows a last-question
        // toast instead.
        a.findViewById(R.id.btn_next2).performClick();
        assertEquals("2 / 2", text(a, R.id.tv_progress));
        a.findViewById(R.id.btn_next2).performClick();
        assertEquals("2 / 2", text(a, R.id.tv_progress));
        assertEquals("마지막 문제입니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutExtrasTheQuizCloses() {
        assertTrue(Robolectric.buildActivity(StudyActivity.class).setup().get().isFinishing());
    }
}
