/*
 * Checks that the full-screen ad manager shows an ad only once the stored run count reaches the
 * server rule's minimum, and not again within two minutes of the last showing. setUp waits until
 * the manager has its ad data and both sources have loaded. runs() then drives one showing attempt
 * through the shared-preferences counter and the main looper.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen ad (InterstitialAdManager) with the server's full-screen rule. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    InterstitialAdManager manager;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = activity.getSharedPreferences("myPre", 0);
        manager = new InterstitialAdManager(activity);
        // The tests read minShowCount and adSource, so setup blocks until the ad data list is set
        // and both full-screen loads report finished.
        AdManagerTest.idleUntil(() -> manager.adDataList != null && manager.fbFullLoaded && manager.inMobiFullLoaded);
    }

    /** Shows the full-screen ad after the app has run count times; returns the count left. */
    int runs(int count) {
        // The counter is written directly. Reading it back after the call shows whether a showing
        // reset it to 0 or left it unchanged.
        prefs.edit().putInt("execute_cnt_for_ad", count).commit();
        manager.showInterstitialAd();
        // Drains posted main-thread work so any showing and its counter reset happen before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return prefs.getInt("execute_cnt_for_ad", -1);
    }

    @Test
    public void shownOnceTheRuleCountIsReached() throws Exception {
        // admanagerV2.php: the FULL_AD rule, 3 runs before a full-screen ad, AdMob as the source
        assertEquals(3, manager.minShowCount);
        assertEquals("ADMOB", manager.adSource);
        // Count 2 is below the minimum of 3, so nothing shows and lastShownTime stays 0. At 3 the
        // ad shows and the counter drops to 0.
        assertEquals(2, runs(2));
        assertEquals(0, manager.lastShownTime);
        assertEquals(0, runs(3));
        assertTrue(manager.lastShownTime > 0);
    }

    @Test
    public void notShownTwiceWithinTwoMinutes() throws Exception {
        manager.adSource = "INMOBI";
        assertEquals(0, runs(3));
        assertTrue(manager.lastShownTime > 0);
        assertEquals(5, runs(5));
        // Backdating the last showing by 120000 ms puts it outside the two-minute window, so the
        // same count of 5 now shows and resets.
        manager.lastShownTime -= 120000;
        assertEquals(0, runs(5));
    }
}
