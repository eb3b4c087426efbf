/*
 * Runs AdManager2 inside Robolectric activities and checks the banner rotation, failover, cached
 * rule handling, pause and resume, and the ad-free case. Helpers read the private adManager field
 * by reflection, wait on the main looper until the rule is saved under KEY_AD_DATA_SAVED in
 * "myPre", and detach the timer handler so a test can deliver ticks itself. The static Main flags
 * are shared by all tests, so setUp and tearDown put them back.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The rotating banner strip (AdManager2) as the memo screen and the player run it, with the server's ad rule. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A cached rule with a single INMOBI entry shown for 4 seconds and an empty full_ad_id.
     */
    static final String RULE = "{\"data\":[{\"ad_id\":\"INMOBI\",\"show_time\":4,\"full_ad_id\":\"\"}]}";

    @Before
    public void setUp() {
        Main.appThemeId = R.style.AppTheme;
        Main.isProUser = false;
    }

    @After
    public void tearDown() {
        // adsRemoved is static, so it is cleared here to keep later tests showing ads.
        Main.adsRemoved = false;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Tries up to 100 rounds of about 100 ms each, roughly 10 seconds, running posted
        // main-thread work every round; the final idle runs once more whether the condition held
        // or time ran out.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AdManager2 adManager(Object activity) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there.
        Field f = activity.getClass().getDeclaredField("adManager");
        f.setAccessible(true);
        return (AdManager2) f.get(activity);
    }

    /** A memo screen whose strip has fetched the rule and loaded its banners. */
    static ActivityController<Memo> memo() throws Exception {
        ActivityController<Memo> c = Robolectric.buildActivity(Memo.class).setup();
        final SharedPreferences prefs = c.get().getSharedPreferences("myPre", 0);
        // The saved rule contains FACEBOOK only once the server reply has been stored, so the
        // strip has its full list before the test goes on.
        idleUntil(() -> prefs.getString("KEY_AD_DATA_SAVED", "").contains("FACEBOOK"));
        return c;
    }

    /** Takes the timer's ticks away from the strip; the test hands them over one by one. */
    static Handler ticks(AdManager2 m) {
        Handler h = m.handler;
        // Setting the field to null while keeping the old handler lets the test call handleMessage
        // itself, with each call counting as one tick.
        m.handler = null;
        return h;
    }

    @Test
    public void serverRuleEntriesAreShownForTheirSecondsInTurn() throws Exception {
        AdManager2 m = adManager(memo().get());
        Handler ticks = ticks(m);
        // admanager.php: ADMOB 20 s, FACEBOOK 15 s, INMOBI 15 s; its FULL_AD entry stays out of the rotation
        assertEquals(3, m.adDataList.size());
        // Passes the stored rule to jsonCallback as if it were a fresh reply; the runs counted
        // below then begin with ADMOB.
        m.jsonCallback(null, new JSONObject(m.activity.getSharedPreferences("myPre", 0).getString("KEY_AD_DATA_SAVED", null)), null);
        StringBuilder runs = new StringBuilder();
        String last = null;
        int n = 0;
        for (int i = 0; i < 51; i++) {
            ticks.handleMessage(new Message());
            // A run is written out, with the number of ticks it lasted, whenever the shown id
            // changes.
            if (!m.shownAdId.equals(last) && last != null) {
                runs.append(last).append(n).append(' ');
                n = 0;
            }
            last = m.shownAdId;
            n++;
        }
        // 20 + 15 + 15 = 50 ticks make one full cycle. Tick 51 shows ADMOB again, and that
        // unfinished run is never appended, which is why last is checked separately.
        assertEquals("ADMOB20 FACEBOOK15 INMOBI15 ", runs.toString());
        assertEquals("ADMOB", last);
        // The shown banner is the last child of adHolder, so it lies on top of the others.
        assertSame(m.admobBanner, m.adHolder.getChildAt(m.adHolder.getChildCount() - 1));
        assertEquals(m.activity.getResources().getDimensionPixelSize(R.dimen.ad_height), m.adBackgroundView.getMinHeight());
    }

    @Test
    public void networkThatFailedIsReplacedByOneThatLoaded() throws Exception {
        AdManager2 m = adManager(memo().get());
        Handler ticks = ticks(m);
        // Reports an AdMob load failure with code 3 before the rotation restarts.
        new AdmobBannerListener(m).onAdFailedToLoad(3);
        m.jsonCallback(null, new JSONObject(m.activity.getSharedPreferences("myPre", 0).getString("KEY_AD_DATA_SAVED", null)), null);
        ticks.handleMessage(new Message());
        // The first tick shows INMOBI, not the failed ADMOB entry that heads the list.
        assertEquals("INMOBI", m.shownAdId);
        assertSame(m.inmobiBanner, m.adHolder.getChildAt(m.adHolder.getChildCount() - 1));
    }

    @Test
    public void cachedRuleStartsBeforeTheReplyOutsideMainAndAFailedReplyClearsIt() throws Exception {
        Main.isProUser = true;
        Memo memo = Robolectric.buildActivity(Memo.class).setup().get();
        SharedPreferences prefs = memo.getSharedPreferences("myPre", 0);
        // commit writes synchronously, so the constructor below already sees the rule.
        prefs.edit().putString("KEY_AD_DATA_SAVED", RULE).commit();
        AdManager2 m = new AdManager2(memo);
        // Outside Main, the constructor applies the cached rule at once, before any reply: INMOBI
        // for 4 seconds.
        assertEquals("INMOBI", m.currentAdId);
        assertEquals(4, m.currentShowTime);
        // A null reply removes the cached rule but keeps the entry that is already running.
        m.jsonCallback(null, null, null);
        assertNull(prefs.getString("KEY_AD_DATA_SAVED", null));
        assertEquals("INMOBI", m.currentAdId);
        // with no rule at all, one AdMob entry of 20 s
        AdManager2 next = new AdManager2(memo);
        assertEquals(1, next.adDataList.size());
        assertEquals("ADMOB", next.currentAdId);
        assertEquals(20, next.currentShowTime);
        m.destroy();
        next.destroy();
        // Main applies no cached rule: only the server's reply starts its rotation
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.getSharedPreferences("myPre", 0).edit().putString("KEY_AD_DATA_SAVED", RULE).commit();
        AdManager2 forMain = new AdManager2(main);
        // For Main, the id stays the text "null" even with a rule stored.
        assertEquals("null", forMain.currentAdId);
        forMain.destroy();
    }

    @Test
    public void rotationPausesAndResumesWithTheScreen() throws Exception {
        pausesAndResumes(memo());
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        // Main fetches its rule itself, so the check waits until its manager exists and has
        // counted at least once.
        idleUntil(() -> main.get().adManager != null && main.get().adManager.elapsedTime > 0);
        pausesAndResumes(main);
    }

    private static void pausesAndResumes(ActivityController<?> c) throws Exception {
        final AdManager2 m = adManager(c.get());
        // The idle after pause runs any work the pause posted before elapsedTime is read.
        c.pause();
        shadowOf(Looper.getMainLooper()).idle();
        final int paused = m.elapsedTime;
        // 1.5 s of real time while paused must leave elapsedTime unchanged, so the count stops
        // with the screen.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, m.elapsedTime);
        c.resume();
        // After resume, the count must rise within the idleUntil limit.
        idleUntil(() -> m.elapsedTime > paused);
        assertTrue(m.elapsedTime > paused);
        // Tears the screen down so its strip stops before the next screen in the same test starts.
        c.pause().stop().destroy();
    }

    @Test
    public void playerHidesTheStripForAnAdFreeUser() throws Exception {
        Main.adsRemoved = true;
        ValladorPlayer player = Robolectric.buildActivity(ValladorPlayer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // adParent is hidden and no manager is created at all.
        assertEquals(View.GONE, player.findViewById(R.id.adParent).getVisibility());
        assertNull(player.adManager);
    }
}
