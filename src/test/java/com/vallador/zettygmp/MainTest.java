/*
 * Exercises Main and screens reached from it: start-up tabs and ads, the study tab's lock-screen
 * hint, the upgrade dialog, intent extras, purchase outcomes, the drawer's entries, episode
 * playback and the About screen. Helpers start the activity, take the next started activity or
 * service from the shadows, and find a shown alert dialog by title. Much start-up work runs in the
 * background, so many checks poll with waitUntil. Ad and purchase flags live in Main's static
 * fields, so free() clears them and the recorded purchases after each test to keep tests
 * independent.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.ScriptStudyTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.vallador.zettygmp.com.AccountPref;
import com.vallador.zettygmp.com.MemoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    static Main start() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    static Intent nextActivity(Activity a) {
        shadowOf(Looper.getMainLooper()).idle(); // dialog buttons answer through a message
        // Returns null when nothing was started; each call removes the intent it returns, so
        // consecutive clicks are checked one at a time.
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Returns the first shown AlertDialog whose title equals the text, or null, so waitUntil can
     * poll until the dialog exists.
     */
    static AlertDialog dialogTitled(String title) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getTitle()))) return (AlertDialog) d;
        }
        return null;
    }

    @After
    public void free() {
        // Static flags and recorded purchases outlive the activity, so without this reset a
        // purchase test would leave later tests ad-free.
        InAppBillingService.clearPurchases();
        Main.isAdFree = Main.isPurchased = Main.isPaidVersion = Main.isProUser = false;
        Main.adsRemoved = Main.adsHidden = Main.noAds = Main.noFbAds = Main.rewardActive = false;
    }

    @Test
    public void startShowsTheFourTabsAndRunsTheStartUpToTheAdsOfAFreeUser() {
        // The route lookup shows where the launch's token post went: over TLS only.
        List<URI> routed = new CopyOnWriteArrayList<URI>();
        // PushTest.routing records every URI passed to the route lookup while the block runs. The
        // block returns only after the push host appears, so the token post has been routed before
        // the asserts.
        Main main = PushTest.routing(routed, () -> {
            Main started = start();
            waitUntil(() -> routed.toString().contains("push.example"));
            return started;
        });
        assertTrue(routed.contains(URI.create("https://push.example/")));
        assertFalse(routed.contains(URI.create("http://push.example/")));
        assertSame(main, MyApp.mainInstance);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("재생", tabs.getTabAt(0).getText().toString());
        // The second tab uses a custom view with a count badge, expected to read 3.
        assertEquals("3", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_exp_cnt)).getText().toString());
        // 0 init -> network -> 3 storage -> 4 key refused -> 1 ready: the free user's ads and start count
        waitUntil(() -> main.adManager != null && main.interstitialAdManager != null);
        // Start-up counts this launch under the same key InterstitialAdManager uses, so the
        // counter starts at 1.
        assertEquals(1, Main.prefs.getInt("execute_cnt_for_ad", 0));
        // The storage step creates the hidden download directory.
        assertTrue(new File(Main.hiddenDownloadDir).isDirectory());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adHolder).getVisibility());
    }

    @Test
    public void theStudyTabOffersLockScreenStudyOnceInSixHours() {
        Main main = start();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        TextView hint = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("잠금화면 학습으로...\n오늘은 표현은 오늘 끝내자!! ", hint.getText().toString());
        // Showing the hint records its time. The end of the test checks that reselecting the tab
        // leaves this time unchanged, so no second hint is recorded.
        long shown = Main.prefs.getLong("key_pop_study_last_noti_time", 0);
        assertTrue(shown > 0);
        // The snackbar action turns on lock-screen study in the default preferences and confirms
        // with a toast.
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(main).getBoolean("key_pop_is_use", false));
        assertEquals("설정에서 언제든지 중지할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(0).select();
        TextView title = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
        // Unselected tab titles turn gray and the selected one black.
        assertEquals(android.graphics.Color.GRAY, title.getCurrentTextColor());
        tabs.getTabAt(1).select();
        assertEquals(android.graphics.Color.BLACK, title.getCurrentTextColor());
        assertEquals(shown, Main.prefs.getLong("key_pop_study_last_noti_time", 0));
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpgradeInTheStore() {
        Main main = start();
        // The version check answers in the background, so the test polls until the upgrade dialog
        // is shown.
        waitUntil(() -> dialogTitled("업그레이드 정보") != null);
        dialogTitled("업그레이드 정보").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextActivity(main);
        // The positive button opens the app's own store page.
        assertEquals("market://details?id=com.vallador.zettygmp", store.getDataString());
    }

    @Test
    public void tabModeExtrasOpenTheStudyTabPlayTodayAndTheNotificationOpensThePlayer() {
        // EXTRA_TAB_MODE 1 selects the study tab when the activity is created.
        ActivityController<Main> c = Robolectric.buildActivity(Main.class, new Intent().putExtra(Main.EXTRA_TAB_MODE, 1)).setup();
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        // Mode 100 delivered as a new intent starts the player service with today's episode and
        // switches the pager back to the first tab.
        c.newIntent(new Intent().putExtra(Main.EXTRA_TAB_MODE, 100));
        Intent play = nextService();
        assertEquals("com.vallador.zettygmp.action.PLAY", play.getAction());
        // currentDateText is yyyy-MM-dd while the episode file name is yyyyMMdd.mp3, so the dashes
        // are removed to build the expected path.
        String today = c.get().currentDateText.replace("-", "");
        assertEquals("http://cloud.example/voapod/gmp/" + today + ".mp3", play.getStringExtra("key_file_path"));
        assertEquals(0, pager.getCurrentItem());

        // key_open_actvity holding the player's open action makes Main start ValladorPlayer.
        c.newIntent(new Intent().putExtra("key_open_actvity", "com.vallador.zettygmp.action.ValladorPlayer.OPEN"));
        assertEquals(ValladorPlayer.class.getName(), nextActivity(c.get()).getComponent().getClassName());
    }

    @Test
    public void theStoreAnswersUnpaidSoAdsAndLimitsStay() {
        Main main = start();
        // Waits until the start-up billing check has stored the ad-free key, so the purchase
        // attempt below runs after the store has answered.
        waitUntil(() -> Main.prefs.contains(PrefKeys.adFreeKey));
        main.findViewById(R.id.menu_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing service refuses the purchase, and its result text is shown as a toast.
        assertEquals("Error purchasing: IabResult: Purchase not completed. (response: 1)", ShadowToast.getTextOfLatestToast());
        // the expression study's "upgrade" answer starts the same purchase
        main.onActivityResult(120, Activity.RESULT_OK, new Intent().putExtra("KEY_IS_INAPP", true));
        shadowOf(Looper.getMainLooper()).idle();
        // One toast for each refused purchase attempt.
        assertEquals(2, ShadowToast.shownToastCount());
        // A refused purchase sets none of the static flags and stores false under the ad-free key,
        // so the ad holder stays visible.
        assertFalse(Main.isAdFree || Main.isPurchased || Main.isProUser || Main.adsRemoved || Main.noAds || Main.isPaidVersion);
        assertFalse(Main.prefs.getBoolean(PrefKeys.adFreeKey, true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adHolder).getVisibility());
    }

    @Test
    public void aPurchaseTheStoreRecordsRemovesTheAds() {
        // Recording the purchase before start lets the start-up billing query find it.
        InAppBillingService.recordPurchase("com.vallador.zettygmp", "ad_free");
        Main main = start();
        // Once true is stored under the ad-free key, every ad-free flag is set except
        // rewardActive, and both ad areas are hidden.
        waitUntil(() -> Main.prefs.getBoolean(PrefKeys.adFreeKey, false));
        assertTrue(Main.isAdFree && Main.isPurchased && Main.isPaidVersion && Main.isProUser);
        assertTrue(Main.adsRemoved && Main.adsHidden && Main.noAds && Main.noFbAds);
        assertFalse(Main.rewardActive);
        assertEquals(View.GONE, main.findViewById(R.id.adHolder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.quickAdArea).getVisibility());
        // Even after Main reports ready and another second of main-looper time passes, no
        // AdManager exists for a paying user.
        waitUntil(() -> Main.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(main.adManager);
    }

    @Test
    public void drawerShowsTheLoginStateAndEachEntryOpensItsScreen() {
        // A login stored before start makes the drawer show the email and hide the login entry.
        new AccountPref(RuntimeEnvironment.getApplication()).loginProgress("drawer@example.com", null, "Drawer", "");
        Main main = start();
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals("drawer@example.com", ((TextView) main.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.menu_login).getVisibility());

        // ids and screens are parallel arrays: entry i must open screens[i]. Both the login entry
        // and the user name lead to LoginActivity.
        int[] ids = {R.id.menu_exp, R.id.menu_memo, R.id.menu_files, R.id.menu_player, R.id.menu_dic, R.id.menu_history,
                R.id.menu_link, R.id.menu_setting, R.id.menu_login, R.id.tv_user};
        Class<?>[] screens = {ScriptStudyActvity.class, MemoList.class, FileBrowser.class, ValladorPlayer.class,
                SmartWordAdd.class, CalendarActivity.class, LinkActvity.class, Setting.class, LoginActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // performClick runs the handler even on the hidden login entry, so its target is
            // checked too.
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextActivity(main).getComponent().getClassName());
        }
        main.findViewById(R.id.menu_share).performClick();
        // Share goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = nextActivity(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.vallador.zettygmp"));

        // back: first the open play-item pane closes, then the screen
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        // Showing the play-item pane arranges for the first back press to close it instead of the
        // screen.
        main.mListPlayContainerBg.setVisibility(View.VISIBLE);
        main.findViewById(R.id.btn_drawer_back).performClick();
        assertEquals(View.GONE, main.mListPlayContainerBg.getVisibility());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.btn_drawer_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEpisodePlaysFromTheDownloadFolderWhenThereElseFromTheServer() throws Exception {
        Main main = start();
        // A fixed date text fixes the expected file name.
        main.currentDateText = "2026-12-03";
        main.playEpisode();
        // With no local file, the service gets the server address built from the date.
        assertEquals("http://cloud.example/voapod/gmp/20261203.mp3", nextService().getStringExtra("key_file_path"));
        File local = new File(Main.downloadDir, "20261203.mp3");
        local.getParentFile().mkdirs();
        // An empty file is enough to switch playback to the local path.
        new FileOutputStream(local).close();
        try {
            main.playEpisode();
            Intent play = nextService();
            assertEquals(local.getAbsolutePath(), play.getStringExtra("key_file_path"));
            assertEquals("2026-12-03", play.getStringExtra("key_file_title"));
        } finally {
            // The download folder is static and shared, so deleting in finally keeps later tests
            // on server playback.
            local.delete();
        }
    }

    @Test
    public void aboutLinksToTheStoresAndFeedbackAndWordTalkOffersItsStorePage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Parallel arrays: each About button opens the store page of the package at the same
        // index.
        int[] ids = {R.id.btn_mark, R.id.btn_app01, R.id.btn_app02};
        String[] pages = {"com.vallador.zettygmp", "com.vallador.wordtalk", "com.vallador.wordtalk.pro"};
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            assertEquals("market://details?id=" + pages[i], nextActivity(about).getDataString());
        }
        about.findViewById(R.id.btn_opinion).performClick();
        Intent mail = nextActivity(about).getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback wraps a mail intent of type message/rfc822 in a chooser.
        assertEquals("message/rfc822", mail.getType());

        // With the other app not installed, sending a word shows a dialog whose positive button
        // opens that app's store page.
        new WordTalkSender(about).sendToWordtalk(new MemoInfo("word", "mean"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.vallador.wordtalk", nextActivity(about).getDataString());

        PackageInfo old = new PackageInfo();
        old.packageName = "com.vallador.wordtalk.pro";
        // An installed pro package at version code 3 gets an upgrade dialog that opens the pro
        // package's store page.
        old.versionCode = 3;
        old.applicationInfo = new android.content.pm.ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        shadowOf(about.getPackageManager()).installPackage(old);
        new WordTalkSender(about).sendToWordtalk(new MemoInfo("word", "mean"));
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("업그레이드", upgrade.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.vallador.wordtalk.pro", nextActivity(about).getDataString());
    }
}
