/*
 * Drives QuickStartFragment inside a Main started by MainTest.start, through its date picker, day
 * stepping, search, list-play panel, reward button and ads, plus a day picked on the History tab.
 * tab finds an attached fragment by class, and click performs a click and then idles the main
 * looper so queued work runs before the next assertion. Results are read from the intents the app
 * starts (through MainTest.nextService), the latest toast, dialogs and view visibility.
 * Main.rewardActive is static, so it is cleared after every test to keep one test's grant from
 * reaching the next.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.MainTest.dialogTitled;
import static com.vallador.zettygmp.MainTest.nextService;
import static com.vallador.zettygmp.ScriptStudyTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuickStartFragmentTest {

    /**
     * Returns the first attached fragment of the type, or null while none is attached yet; the
     * History test waits on that null.
     */
    static <T extends Fragment> T tab(Main main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife re-enables its debounced clicks here
    }

    @After
    public void noReward() {
        // A static flag outlives the test instance, so it is reset here after each test.
        Main.rewardActive = false;
    }

    @Test
    public void aPickedDayPlaysItsEpisode() {
        Main main = MainTest.start();
        QuickStartFragment q = tab(main, QuickStartFragment.class);
        click(q.rootView, R.id.btn_calendar);
        DatePickerDialog picker = null;
        // The last DatePickerDialog among the shown dialogs is kept; if the calendar button opened
        // none, the next line fails with a null pointer.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DatePickerDialog) picker = (DatePickerDialog) d;
        // The month argument is zero-based, so 11 is December and the picked day reads 2026-12-02.
        picker.updateDate(2026, 11, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-02", q.inputText.getText().toString());
        // Next moves the chosen day forward by one, 12-02 to 12-03, and two taps on prev then land
        // on 12-01.
        click(q.rootView, R.id.btn_next);
        assertEquals("2026-12-03", main.currentDateText);
        click(q.rootView, R.id.btn_prev);
        click(q.rootView, R.id.btn_prev);
        assertEquals("2026-12-01", q.inputText.getText().toString());

        // Typing alone does not choose the day; submit does, so the chosen day becomes 12-04 and
        // quick play streams the 20261204 file.
        q.inputText.setText("2026-12-04");
        click(q.rootView, R.id.btn_submit);
        assertEquals("2026-12-04", main.currentDateText);
        click(q.rootView, R.id.btn_quick_play);
        Intent play = nextService();
        assertEquals("com.vallador.zettygmp.action.PLAY", play.getAction());
        assertEquals("http://cloud.example/voapod/gmp/20261204.mp3", play.getStringExtra("key_file_path"));
    }

    @Test
    public void aSearchFillsThePaneAndARowPlaysFromItsOffset() {
        Main main = MainTest.start();
        QuickStartFragment q = tab(main, QuickStartFragment.class);
        q.applyDate("2026-12-01");
        q.inputText.setText("2026-12-02"); // typed, not chosen: the search looks in the chosen day
        q.searchText.setText("COLD");
        click(q.rootView, R.id.btn_search);
        // The search reply arrives on another thread, so the test waits until the list-play button
        // appears before counting the two results.
        waitUntil(() -> q.mBtn_listPlay.getVisibility() == View.VISIBLE);
        assertEquals(2, q.playItems.size());

        click(q.rootView, R.id.btn_list_play);
        assertEquals(View.VISIBLE, main.mListPlayContainerBg.getVisibility());
        // The panel's rows are bound after the panel opens, so the test waits for both before
        // reading the second.
        waitUntil(() -> main.mList.getChildCount() == 2);
        View row = main.mList.getChildAt(1);
        // A start time of 01:05 is 65 seconds, which becomes the 65000 ms seek asserted below.
        assertEquals("01:05", ((TextView) row.findViewById(R.id.tv_start_time)).getText().toString());
        row.performClick();
        assertEquals("Ben: Bundle up, or you'll catch a cold. 바로 시작합니다.", ShadowToast.getTextOfLatestToast());
        // A row click sends PLAY and then SEEK, in that order, and the file comes from the chosen
        // day 20261201, not the typed one.
        Intent play = nextService();
        assertEquals("http://cloud.example/voapod/gmp/20261201.mp3", play.getStringExtra("key_file_path"));
        Intent seek = nextService();
        assertEquals("com.vallador.zettygmp.action.SEEK", seek.getAction());
        assertEquals(65000, seek.getIntExtra("key_seek", -1));
        // a stream is still preparing when the seek arrives; it plays from the row's time once prepared
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("key_file_path")), new ShadowMediaPlayer.MediaInfo(300000, 500));
        ServiceController<ValladorPlayerService> service = Robolectric.buildService(ValladorPlayerService.class).create();
        // Start ids 1 and 2 deliver play before seek, matching the order the row click sent them.
        service.withIntent(play).startCommand(0, 1);
        service.withIntent(seek).startCommand(0, 2);
        // Idling 500 ms lets preparation finish; a position of 65000 shows the held seek was
        // applied once the stream was ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(65000, service.get().mediaPlayer.getCurrentPosition());
        service.destroy();

        // Both the close button and a tap on the dimmed background hide the panel.
        click(main.getWindow().getDecorView(), R.id.btn_list_play_close);
        assertEquals(View.GONE, main.mListPlayContainerBg.getVisibility());
        click(q.rootView, R.id.btn_list_play);
        click(main.getWindow().getDecorView(), R.id.listPlayContainerBG);
        assertEquals(View.GONE, main.mListPlayContainerBg.getVisibility());
        click(q.rootView, R.id.btn_next); // another day: the old day's results are hidden
        assertEquals(View.GONE, q.mBtn_listPlay.getVisibility());
    }

    @Test
    public void anEmptySearchAFailedRequestAndABadAnswerEachTellTheUser() {
        Main main = MainTest.start();
        QuickStartFragment q = tab(main, QuickStartFragment.class);
        // A whitespace-only query counts as empty and is answered with a toast instead of a
        // request.
        q.searchText.setText("  ");
        click(q.rootView, R.id.btn_search);
        assertEquals("검색어를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        OkHttpClient client = new OkHttpClient();
        // PlayListCallback is driven by its own calls; this loopback address is expected to refuse
        // the connection, which gives the network-failure toast.
        client.newCall(new Request.Builder().url("http://127.0.0.1:9/").tag("x").build()).enqueue(new PlayListCallback(q));
        waitUntil(() -> "가져오기 실패. 네트워크 상태등을 확인해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // This page is reachable but is not a list answer, so the callback reports a server error
        // and the list-play button stays hidden.
        client.newCall(new Request.Builder().url("http://service.example/link.html").tag("x").build()).enqueue(new PlayListCallback(q));
        waitUntil(() -> "서버오류.  잠시 후 다시 시도해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, q.mBtn_listPlay.getVisibility());
    }

    @Test
    public void theRewardIsExplainedOnceThenTheAdGrantsIt() {
        Main main = MainTest.start();
        QuickStartFragment q = tab(main, QuickStartFragment.class);
        // On the first press the stored alert flag is unset, so an explanation dialog shows and
        // the reward is not yet active.
        click(q.rootView, R.id.btn_reward);
        android.app.AlertDialog ask = dialogTitled("고급 기능 무제한");
        assertTrue(!Main.rewardActive && ask != null);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores KEY_REWARD_ALERT_YN and activates the reward.
        assertTrue(Main.prefs.getBoolean("KEY_REWARD_ALERT_YN", false));
        assertTrue(Main.rewardActive);

        // The flag and the shown dialogs are cleared so the second press can be judged alone: with
        // the alert already seen, no dialog appears and the reward is granted directly.
        Main.rewardActive = false;
        ShadowDialog.reset();
        click(q.rootView, R.id.btn_reward);
        assertNull(dialogTitled("고급 기능 무제한"));
        assertTrue(Main.rewardActive);
    }

    @Test
    public void aFreeUserSeesTheQuickStartAds() {
        Main main = MainTest.start();
        QuickStartFragment q = tab(main, QuickStartFragment.class);
        // The native ad loads after the fragment starts, so the test waits for its title, then
        // checks the choices container and the banner in the ad area.
        waitUntil(() -> "Facebook ad".equals(((TextView) q.rootView.findViewById(R.id.native_ad_title)).getText().toString()));
        assertEquals(1, ((android.view.ViewGroup) q.rootView.findViewById(R.id.ad_choices_container)).getChildCount());
        assertTrue(((android.view.ViewGroup) q.rootView.findViewById(R.id.quickAdArea)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void aDayOnTheHistoryTabPlaysItsEpisode() {
        Main main = MainTest.start();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        waitUntil(() -> tab(main, HistoryFragment.class) != null && tab(main, HistoryFragment.class).getView() != null);
        GridView grid = (GridView) tab(main, HistoryFragment.class).getView().findViewById(R.id.gv_days);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // This is the grid position of the 1st: seven leading cells plus one blank cell for each
        // weekday before it; a month starting on a Tuesday gives 7 + 3 - 1 = 9, so position 10 is
        // the 2nd.
        int first = 7 + month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // getView creates the cell that performItemClick reports at position first + 1, the 2nd of
        // the current month.
        grid.performItemClick(grid.getAdapter().getView(first + 1, null, grid), first + 1, 0);
        // Gives the current month's 2nd, for example 2026-12-02, and the expected file name is
        // that date with the dashes removed.
        String day = String.format(Locale.US, "%tY-%<tm-02", month);
        assertEquals(day, main.currentDateText);
        assertEquals("http://cloud.example/voapod/gmp/" + day.replace("-", "") + ".mp3", nextService().getStringExtra("key_file_path"));
    }
}
