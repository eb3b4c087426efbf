/*
 * Drives the song and daily-expression tabs of Main, the run-rank screen and the script list until
 * their ad rows have loaded. Each test first clears Main's static paid flags so the lists build ad
 * rows, then waits on adsLoaded, which passes only once enough AdMob rows exist and each one shows
 * text. The script test instead checks that its first item is a loaded Facebook ad, bound to an
 * FbAdViewHolder that shows the ad's title.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.QuickStartFragmentTest.tab;
import static com.vallador.zettygmp.ScriptStudyTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The native ad rows of the four lists: each list loads its ads one after another, every row in turn. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRowsTest {
    @Before
    public void setUp() {
        // The flags are static, so a purchase left by another test would carry over and hide the
        // rows.
        Main.isAdFree = Main.isPurchased = Main.isPaidVersion = Main.isProUser = false;
        Main.adsRemoved = Main.adsHidden = Main.noAds = Main.noFbAds = Main.rewardActive = false;
    }

    /** Whether the list holds at least min AdMob rows and every one of them has loaded. */
    static boolean adsLoaded(List<Object> items, int min) {
        int ads = 0;
        for (Object o : items) {
            if (o instanceof NativeExpressAdView) {
                // One ad row with no text yet fails the whole check: two ads, one of them empty,
                // gives false even with min 1.
                if (((TextView) o).getText().length() == 0) return false;
                ads++;
            }
        }
        // With no ad rows at all the count stays 0, so any min above 0 keeps waiting.
        return ads >= min;
    }

    @Test
    public void popSongAndTodayExpressionListsLoadEveryAdRow() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Page 2 is the song tab.
        main.mainTabFragment.viewPager.setCurrentItem(2);
        waitUntil(() -> tab(main, PopSongListFragment.class) != null && tab(main, PopSongListFragment.class).items != null
                && adsLoaded(tab(main, PopSongListFragment.class).items, 1));
        TodayExpFragment today = tab(main, TodayExpFragment.class);
        waitUntil(() -> today.items != null && adsLoaded(today.items, 2));
    }

    @Test
    public void rankListLoadsEveryAdRow() throws Exception {
        // Eleven scored runs, each under a name made unique by nanoTime, fill the rank list before
        // it opens.
        for (int i = 0; i < 11; i++) TodayExpTest.runScore("ad" + i + "_" + System.nanoTime(), "20261202");
        RunRankActivity a = TodayExpTest.rank("20261202");
        waitUntil(() -> adsLoaded(a.items, 2));
    }

    @Test
    public void scriptListLoadsItsFacebookAdAndShowsIt() {
        ScriptStudyActvity a = Robolectric.buildActivity(ScriptStudyActvity.class).setup().get();
        a.onMonthSelected("202612");
        waitUntil(() -> ScriptStudyTest.page(a, ScriptListFragment.class).items != null);
        ScriptListFragment list = ScriptStudyTest.page(a, ScriptListFragment.class);
        com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) list.items.get(0);
        RecyclerView view = list.recyclerView;
        waitUntil(() -> ad.isAdLoaded() && view.findViewHolderForAdapterPosition(0) instanceof FbAdViewHolder
                && ((FbAdViewHolder) view.findViewHolderForAdapterPosition(0)).adTitle.getText().length() > 0);
        assertEquals(ad.getAdTitle(), ((FbAdViewHolder) view.findViewHolderForAdapterPosition(0)).adTitle.getText().toString());
    }
}
