/*
 * Robolectric tests of the today-expression tab in Main and of RunRankActivity, both loading from
 * the backend. runScore posts a run score for a user and a yyyyMMdd date. rank opens the ranking
 * for a date and waits, with ScriptStudyTest's waitUntil, until rows are laid out. The tests cover
 * the login gate and request codes behind a row's buttons, the reload after the ranking closes,
 * the ranking order, and a day without runners.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.ScriptStudyTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.com.AccountPref;
import com.vallador.zettygmp.model.RankModel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodayExpTest {
    /**
     * Intent extra for the date, shared by the run and ranking intents, in yyyyMMdd form such as
     * "20261205".
     */
    static final String KEY_GMP_DATE = "com.vallador.zettygmp.KEY_GMP_DATE";

    static void runScore(String user, String date) throws Exception {
        // Sends the form synchronously and closes the response to free the connection; the reply
        // is not checked.
        new OkHttpClient().newCall(new Request.Builder().url("http://cloud.example/voapod/rest/GMP/addRunScore.php")
                .post(new FormBody.Builder().add("ak", "YOUR_API_KEY").add("ui", user).add("gd", date).build())
                .build()).execute().close();
    }

    static RunRankActivity rank(String date) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RunRankActivity.class).putExtra(KEY_GMP_DATE, date);
        RunRankActivity a = Robolectric.buildActivity(RunRankActivity.class, i).setup().get();
        waitUntil(() -> a.rankListView.getAdapter() != null && a.rankListView.getChildCount() > 0);
        return a;
    }

    @Test
    public void todayTabListsExpressionsAsksForLoginBeforeARunAndOpensTheRanking() {
        AccountPref account = new AccountPref(RuntimeEnvironment.getApplication());
        // Starts logged out, so the first tap on run must ask for a login.
        account.logoutPrgoress();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TodayExpFragment today = null;
        // If Main holds no TodayExpFragment, today stays null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TodayExpFragment) today = (TodayExpFragment) f;
        RecyclerView list = today.expList;
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The row shows the date as 2026.12.05, while the intents below carry it as 20261205.
        assertEquals("2026.12.05", ((TextView) row.findViewById(R.id.tv_gmpDate)).getText().toString());
        assertEquals("Let's call it a day.", ((TextView) row.findViewById(R.id.tv_expression)).getText().toString());

        ShadowActivity host = shadowOf(main);
        row.findViewById(R.id.btn_run).performClick();
        assertEquals("달리기 위해서는 로그인이 필요하답니다.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = host.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for result with request code 110, a run with 111.
        assertEquals(110, login.requestCode);

        account.loginProgress("today@example.com", null, "Today", "");
        row.findViewById(R.id.btn_run).performClick();
        ShadowActivity.IntentForResult run = host.getNextStartedActivityForResult();
        assertEquals(111, run.requestCode);
        assertEquals("today@example.com", run.intent.getStringExtra("com.vallador.zettygmp.KEY_USER_ID"));
        assertEquals("20261205", run.intent.getStringExtra(KEY_GMP_DATE));

        row.findViewById(R.id.btn_goal).performClick();
        ShadowActivity.IntentForResult ranking = host.getNextStartedActivityForResult();
        assertEquals(RunRankActivity.class.getName(), ranking.intent.getComponent().getClassName());
        assertEquals("20261205", ranking.intent.getStringExtra(KEY_GMP_DATE));

        // closing the ranking reloads the list: it is replaced, each day once with its ad cards
        final TodayExpFragment reloaded = today;
        int size = today.items.size();
        // Nulling expressions lets waitUntil tell when the reload has stored a new list.
        today.expressions = null;
        // Delivers RESULT_OK for the ranking's request, as when the ranking closes.
        host.receiveResult(ranking.intent, Activity.RESULT_OK, null);
        waitUntil(() -> reloaded.expressions != null);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged size shows the list was replaced, not appended to.
        assertEquals(size, reloaded.items.size());
        assertSame(reloaded.expressions.get(0), reloaded.items.get(0));
    }

    @Test
    public void rankingListsTheDaysRunnersInOrderOfArrival() throws Exception {
        // Set before the activity is built, so no ad card sits among the RankModel items cast
        // below.
        Main.noAds = true;
        // The nanoTime suffixes make the ids unlikely to clash with runners already stored for
        // that date.
        String first = "first" + System.nanoTime(), second = "second" + System.nanoTime();
        runScore(first, "20261204");
        runScore(second, "20261204");
        RunRankActivity a = rank("20261204");
        int at = 0;
        while (!((RankModel) a.items.get(at)).user_id.equals(first)) at++;
        final int i = at;
        // Posted right after first, second must be ranked next.
        assertEquals(second, ((RankModel) a.items.get(i + 1)).user_id);
        // Scrolling makes the recycler bind a view holder at that position before its label is
        // read.
        a.rankListView.scrollToPosition(i);
        waitUntil(() -> a.rankListView.findViewHolderForAdapterPosition(i) != null);
        View row = a.rankListView.findViewHolderForAdapterPosition(i).itemView;
        // The label is rank, a dot and the id cut to six characters: at index 0, first shows "1.
        // first", then nanoTime's first digit and "...".
        assertEquals((i + 1) + ". " + first.substring(0, 6) + "...",
                ((TextView) row.findViewById(R.id.tv_topUserId)).getText().toString());
    }

    @Test
    public void aDayWithoutRunnersSaysSoAndFreeUsersStillGetTheAdCard() {
        // Ads on, so even an empty day must yield the ad card as its only item.
        Main.noAds = false;
        RunRankActivity a = rank("20261101");
        assertEquals("자료가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.items.size());
        assertTrue(a.items.get(0) instanceof NativeExpressAdView);
    }
}
