/*
 * Checks the pop-song tab of Main and the video player it opens: the list's rows, the like button
 * and its server count, the lyric link with its free-use limit, and the ad row that only free
 * users get. songTab opens Main on page 2 and waits for bound rows; row reads a bound row by
 * adapter position. Tests share the myPre store and Main's static paid flags, which unpaid resets
 * after every test, once it has torn down that test's activity.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.SmartWordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.com.PopSong;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopSongTest {

    /**
     * The app's own preference store; the lyric counter KEY_LYRIC_SHOW_CNT lives here.
     */
    private final SharedPreferences myPre = RuntimeEnvironment.getApplication().getSharedPreferences("myPre", 0);
    private Main main;
    private ActivityController<Main> controller;

    @After
    public void unpaid() {
        // The activity leaves, so no later layout pass binds its list under the next test's flags.
        if (controller != null) controller.pause().stop().destroy();
        // Clears purchases recorded by a test, so the next Main start sees an unpaid user.
        InAppBillingService.clearPurchases();
        Main.isAdFree = Main.isPurchased = Main.isPaidVersion = Main.isProUser = false;
        Main.adsRemoved = Main.adsHidden = Main.noAds = Main.noFbAds = false;
    }

    /** Opens Main on the song tab and waits for the list. */
    private PopSongListFragment songTab() throws InterruptedException {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        main.mainTabFragment.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PopSongListFragment tab = null;
        // The tab fragment is found by type among the activity's fragments; if none matches, songs
        // is null and the wait's check throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PopSongListFragment) tab = (PopSongListFragment) f;
        // A final copy, since the lambda cannot capture the reassigned tab.
        final PopSongListFragment songs = tab;
        waitFor(() -> songs.recyclerView.getAdapter() != null && songs.recyclerView.getChildCount() > 0);
        return songs;
    }

    private static View row(PopSongListFragment tab, int position) {
        // Only bound rows have a holder; an unbound position makes this throw a
        // NullPointerException.
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsSongsWithAnAdRowForFreeUsers() throws InterruptedException {
        PopSongListFragment tab = songTab();
        assertEquals(5, tab.items.size()); // 4 songs, ad at 1
        assertTrue(tab.items.get(1) instanceof NativeExpressAdView);
        View first = row(tab, 0);
        assertEquals("Twinkle, Twinkle, Little Star", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Jane Taylor", ((TextView) first.findViewById(R.id.tv_singer)).getText().toString());
        // The like label is two spaces followed by the song's like_cnt.
        assertEquals("  " + tab.popSongs.get(0).like_cnt, ((TextView) first.findViewById(R.id.btn_like)).getText().toString());
    }

    @Test
    public void likeRaisesCountAndTheServerStoresIt() throws Exception {
        PopSongListFragment tab = songTab();
        int before = ((PopSong) tab.items.get(0)).like_cnt;
        row(tab, 0).findViewById(R.id.btn_like).performClick();
        // Waits for the row to be bound again after the click before reading the new count.
        waitFor(() -> tab.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("  " + (before + 1), ((TextView) row(tab, 0).findViewById(R.id.btn_like)).getText().toString());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("좋아요를 눌렀습니다. ♥ " + (before + 1), ShadowToast.getTextOfLatestToast());
        // The server is then asked for the song list itself, so the raised count is known to be
        // stored there and not only shown.
        String list = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example/voapod/rest/GMP/getPopLyric.php?si=1").build()).execute().body().string();
        assertTrue(list, list.contains("\"like_cnt\":" + (before + 1)));
    }

    @Test
    public void thumbnailOpensTheVideoWithItsLyric() throws InterruptedException {
        PopSongListFragment tab = songTab();
        row(tab, 0).findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // A support fragment's startActivityForResult reaches the activity with the fragment's
        // index in the upper 16 bits, so only the low 16 bits hold the code 112.
        assertEquals(112, open.requestCode & 0xffff);
        // The player is built from the very intent the list sent, so its extras decide title,
        // video and lyric.
        ValladorYouTubePlayer player = Robolectric.buildActivity(ValladorYouTubePlayer.class, open.intent).setup().get();
        assertEquals("Twinkle, Twinkle, Little Star", player.getTitle().toString());
        assertEquals("https://www.youtube.com/embed/gmpSong0001", shadowOf(player.videoView).getLastLoadedUrl());
        waitFor(() -> player.lyricView.getText().length() > 0);
        assertTrue(player.lyricView.getText().toString().startsWith("Twinkle, twinkle, little star,\nHow I wonder"));
    }

    @Test
    public void unknownSongShowsNoLyric() throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ValladorYouTubePlayer.class)
                .putExtra("com.vallador.zettygmp.KEY_ID", 999).putExtra("com.vallador.zettygmp.KEY_VIDEO_PATH", "x");
        ValladorYouTubePlayer player = Robolectric.buildActivity(ValladorYouTubePlayer.class, i).setup().get();
        waitFor(() -> "자료가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", player.lyricView.getText().toString());
    }

    @Test
    public void lyricLinkOpensTenTimesThenAsksForTheUpgrade() throws InterruptedException {
        // Starting at 9 leaves one free open: the click takes the counter to 10, and the next
        // click must show the upgrade dialog instead of a browser.
        myPre.edit().putInt("KEY_LYRIC_SHOW_CNT", 9).apply();
        PopSongListFragment tab = songTab();
        row(tab, 0).findViewById(R.id.btn_lyric).performClick();
        assertEquals("가사링크 맛보기 이용중입니다. 0회 남음.", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http://api.example/voapod/pop/lyric.html?si=1", view.getDataString());
        assertEquals(10, myPre.getInt("KEY_LYRIC_SHOW_CNT", 0));

        row(tab, 0).findViewById(R.id.btn_lyric).performClick();
        // At 10 no activity starts at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("계속 사용하시려면 업그레이드가 필요합니다.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button closes the dialog; the test store still reports no
        // purchase.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(Main.isPurchased); // the store answers unpaid
    }

    @Test
    public void paidUsersGetNoAdRowsAndNoLyricLimit() throws InterruptedException {
        // Recorded before Main opens, so the tab is built for a paid user: no ad row, 4 items.
        InAppBillingService.recordPurchase("com.vallador.zettygmp", "ad_free");
        myPre.edit().putInt("KEY_LYRIC_SHOW_CNT", 10).apply();
        PopSongListFragment tab = songTab();
        assertEquals(4, tab.items.size());
        // Row 1 is the second song now that no ad sits there, and at count 10 the link still opens
        // without raising the counter.
        row(tab, 1).findViewById(R.id.btn_lyric).performClick();
        assertEquals("http://api.example/voapod/pop/lyric.html?si=2", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(10, myPre.getInt("KEY_LYRIC_SHOW_CNT", 0));
    }
}
