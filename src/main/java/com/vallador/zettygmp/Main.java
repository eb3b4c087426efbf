/*
 * onCreate wires the drawer, the menu listeners, the play-item list and the tab fragment, starts
 * billing setup, then creates MainHandler and starts InitRunnable on a background thread. Start-up
 * then runs through handler messages in handleHandlerMessage. Message 0 runs NetworkCheckTask, 3
 * checks the stored license on a thread, 4 and 5 post ConditionalMessageRunnable, and 1 fetches
 * the push token, checks for updates and creates the ad managers unless isAdFree. prefs and
 * prefsEditor are static and stay null until onCreate runs, so other screens that read them rely
 * on this activity starting first.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vallador.zettygmp.billing.IabHelper;
import com.vallador.zettygmp.billing.IabInventoryListener;
import com.vallador.zettygmp.billing.Purchase;
import com.vallador.zettygmp.com.AccountPref;
import com.vallador.zettygmp.model.ModelPlayItem;
import com.vallador.zettygmp.util.DateUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.Unbinder;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The launcher: the four tabs, the navigation drawer, the play-item pane and the start-up
 * pipeline (messages 0 init done, 1 ready, 3 storage ok, 4 storage or key refused, 5 key valid).
 */
public class Main extends AppCompatActivity implements QuickStartFragment.OnActionListener, View.OnClickListener, RewardedVideoAdListener {
    /**
     * Besides selecting the tab in handleIntent, this extra must be present for onNewIntent to
     * move the pager.
     */
    public static final String EXTRA_TAB_MODE = "com.vallador.zettygmp.EXTRA_TAB_MODE";
    static final String OPEN_PLAYER = "com.vallador.zettygmp.action.ValladorPlayer.OPEN";
    public static int appThemeId = R.style.AppTheme;
    /**
     * Computed once at class load from the external storage root; playEpisode, DayClickListener
     * and the folder set-up all build paths from it.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zettygmp";
    /**
     * Built from downloadDir's value at class load, so a later change to downloadDir does not move
     * this folder.
     */
    public static String hiddenDownloadDir = downloadDir + "/.exp";
    /**
     * Preference key holding the first-launch time in milliseconds; onCreate writes it only while
     * it is absent, so the first value is kept.
     */
    public static String installDateKey = "KEY_INSTALL_DATE";
    /**
     * Set by handleIntent from the tab-mode extra and applied to the pager by onNewIntent.
     */
    public static int selectedTab = 0;
    /**
     * Both null until onCreate assigns them; the static helpers below (handleHandlerMessage,
     * applyAdFreeState) need onCreate to have run.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Set true by initData once the folders are made, and read through isReady.
     */
    private static boolean ready = false;

    // Ad and pro flags: all follow the verified "ad_free" purchase (applyAdFreeState); rewardActive
    // follows the rewarded ad.
    public static boolean isAdFree, isPurchased, isPaidVersion, isProUser, adsRemoved, adsHidden, noAds, noFbAds;
    /**
     * Only onRewarded sets it, and this class never sets it back to false.
     */
    public static boolean rewardActive = false;

    Context context;
    Handler handler;
    DrawerLayout drawerLayout;
    RecyclerView mList;
    RelativeLayout mListPlayContainerBg;
    RelativeLayout mListPlayContainer;
    /**
     * The list shown in the play-item pane; QuickStartFragment.showPlayItemPanel replaces this
     * reference with its own list.
     */
    List<ModelPlayItem> playItems = new ArrayList<ModelPlayItem>();
    /**
     * Milliseconds, sent as key_seek by playFromStartTime; parseStartTime returns this unit.
     */
    int startTime = 0;
    /**
     * The chosen day as yyyy-MM-dd. It starts as today and is changed by handleIntent, onAction,
     * HistoryFragment and QuickStartFragment before playEpisode reads it.
     */
    String currentDateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    IabHelper billingHelper;
    IabInventoryListener inventoryListener;
    MainTabFragment mainTabFragment;
    AdManager2 adManager;
    InterstitialAdManager interstitialAdManager;
    RewardedVideoAd rewardedAd;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        MyApp.mainInstance = this;
        prefs = getSharedPreferences("myPre", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The key is written only when it is missing, so the stored value stays the first-launch
        // time.
        if (!prefs.contains(installDateKey)) prefsEditor.putLong(installDateKey, System.currentTimeMillis()).apply();
        // mList and the play-pane layouts are not looked up anywhere else in this class, so this
        // binding has to fill them before mList is set up below.
        unbinder = new Main_ViewBinding(this, getWindow().getDecorView());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Added after the toggle, so both receive drawer events.
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        findViewById(R.id.tv_user).setOnClickListener(new LoginDrawerClickListener(this));
        findViewById(R.id.menu_login).setOnClickListener(new LoginMenuClickListener(this));
        findViewById(R.id.menu_remove_ads).setOnClickListener(new MainClickListener(this));
        findViewById(R.id.menu_share).setOnClickListener(new KakaoShareClickListener(this));
        findViewById(R.id.btn_drawer_back).setOnClickListener(new BackClickListener(this));
        // These eight items share onClick, which opens the matching screen and then closes the
        // drawer.
        for (int id : new int[]{R.id.menu_exp, R.id.menu_memo, R.id.menu_files, R.id.menu_player, R.id.menu_dic,
                R.id.menu_history, R.id.menu_link, R.id.menu_setting}) {
            findViewById(id).setOnClickListener(this);
        }
        initHeaderView();

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new PlayListAdapter(this));

        // On a first start this runs before mainTabFragment exists, so tab mode 100 reaches
        // playEpisode with a null fragment, which playEpisode allows.
        handleIntent(getIntent());
        if (savedInstanceState == null) {
            mainTabFragment = MainTabFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, mainTabFragment).commit();
        } else {
            mainTabFragment = (MainTabFragment) getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        }

        billingHelper = new IabHelper(this);
        inventoryListener = new InventoryQueryListener(this);
        billingHelper.startSetup(new SetupFinishedListener(this));

        // The handler is assigned before InitRunnable starts, so the background thread finds
        // main.handler already set.
        handler = new MainHandler(this, savedInstanceState);
        new Thread(new InitRunnable(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // The null checks cover a tab fragment or pager that is not created yet.
        if (mainTabFragment != null && mainTabFragment.viewPager != null && intent.hasExtra(EXTRA_TAB_MODE)) {
            mainTabFragment.viewPager.setCurrentItem(selectedTab);
        }
    }

    // EXTRA_TAB_MODE 1 opens the study tab and 100 plays today's episode; key_open_actvity opens the player.
    private void handleIntent(Intent intent) {
        int tabMode = intent.getIntExtra(EXTRA_TAB_MODE, 0);
        // Any value other than 1, including 100 and the default 0, selects tab 0.
        selectedTab = tabMode == 1 ? 1 : 0;
        if (tabMode == 100) {
            // Overrides any earlier pick with today before playing.
            currentDateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            playEpisode();
        }
        // Calling equals on the constant makes a missing extra (null) just false.
        if (OPEN_PLAYER.equals(intent.getStringExtra("key_open_actvity"))) {
            startActivity(new Intent(this, ValladorPlayer.class));
        }
    }

    /**
     * Codes without a case, such as 2, are ignored.
     */
    static void handleHandlerMessage(Main main, Message msg) {
        switch (msg.what) {
            case 0:
                new NetworkCheckTask(main).execute();
                break;
            case 3:
                // The key is null when none was saved; it is passed to the task as is.
                new Thread(new ValidateAndNotifyTask(main, prefs.getString("key_license", null))).start();
                break;
            case 4:
            case 5:
                // A refused key or storage leaves the free version running; it grants nothing.
                main.handler.post(new ConditionalMessageRunnable(main));
                break;
            case 1:
                new TokenFetchTask(main).execute();
                new UpdateCheckTask().execute(main);
                // Ad managers are created only if isAdFree is false at this moment. A later
                // purchase does not remove them, though applyAdFreeState pauses adManager.
                if (!isAdFree) {
                    main.adManager = new AdManager2(main);
                    // Each pass adds one to execute_cnt_for_ad, e.g. a stored 3 becomes 4; the
                    // count grows only on starts that reach this branch.
                    prefsEditor.putInt("execute_cnt_for_ad", prefs.getInt("execute_cnt_for_ad", 0) + 1).apply();
                    main.interstitialAdManager = new InterstitialAdManager(main);
                }
                break;
        }
    }

    // Runs off the main thread: makes the episode and hidden expression folders.
    static void initData(Main main) {
        // mkdirs also creates downloadDir as a parent; ready becomes true whatever mkdirs returns.
        new File(hiddenDownloadDir).mkdirs();
        ready = true;
    }

    static boolean isReady() {
        return ready;
    }

    void onNetworkChecked() {
        // Called when the network check ends; CheckFileTask gets downloadDir on a new thread.
        new Thread(new CheckFileTask(this, downloadDir)).start();
    }

    // Runs on TokenFetchTask's background thread; the same form MyFirebaseInstanceIDService posts.
    static void updateToken(String token) {
        // execute() blocks, so this must stay off the main thread. The response is closed unread,
        // and an IOException is only printed, so the registration is not retried here.
        try {
            new OkHttpClient().newCall(new Request.Builder().url("https://push.example/voapod/rest/GCM/FCM.php")
                    .post(new FormBody.Builder().add("pkgName", "com.vallador.zettygmp").add("regId", token)
                            .add("receiveYN", "Y").build()).build()).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void initHeaderView() {
        // Login state is read fresh each time; onActivityResult calls this again after request 110
        // so the header follows a new login.
        AccountPref account = new AccountPref(context);
        ((TextView) findViewById(R.id.tv_user)).setText(account.getIsLogin() ? account.getUserEmail() : getString(R.string.msg_need_login));
        findViewById(R.id.menu_login).setVisibility(account.getIsLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request code 120 lets onActivityResult start the purchase flow when this screen returns
        // KEY_IS_INAPP true.
        if (id == R.id.menu_exp) startActivityForResult(new Intent(this, ScriptStudyActvity.class), 120);
        else if (id == R.id.menu_memo) startActivity(new Intent(this, MemoList.class));
        else if (id == R.id.menu_files) startActivity(new Intent(this, FileBrowser.class));
        else if (id == R.id.menu_player) startActivity(new Intent(this, ValladorPlayer.class));
        else if (id == R.id.menu_dic) startActivity(new Intent(this, SmartWordAdd.class));
        else if (id == R.id.menu_history) startActivity(new Intent(this, CalendarActivity.class));
        else if (id == R.id.menu_link) startActivity(new Intent(this, LinkActvity.class));
        else if (id == R.id.menu_setting) startActivity(new Intent(this, Setting.class));
        // Runs for every click sent here, even for an id with no match.
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            // Request 110 refreshes the drawer header before today's expressions are fetched
            // again.
            initHeaderView();
        }
        // A login, a finished study run or a closed rank list changes today's expressions.
        if ((requestCode == 110 || requestCode == 111 || requestCode == 0) && mainTabFragment != null
                && mainTabFragment.getFragmentAt(1) != null) {
            ((TodayExpFragment) mainTabFragment.getFragmentAt(1)).fetchTodayExpList();
        }
        // All four checks must pass: request 120, RESULT_OK, non-null data and KEY_IS_INAPP true.
        if (requestCode == 120 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("KEY_IS_INAPP", false)) {
            startUpgrade();
        }
    }

    void requestRemoveAds() {
        // The product id is ad_free; the outcome arrives in PurchaseFinishedListener.
        billingHelper.launchPurchaseFlow("ad_free", new PurchaseFinishedListener(this));
    }

    void startUpgrade() {
        requestRemoveAds();
    }

    // A purchase counts only when the store reports it purchased (state 0) for this app.
    static boolean verifyPurchase(Purchase purchase) {
        // Rejects null, another package name and any state other than 0; e.g. this app's purchase
        // with state 1 returns false.
        return purchase != null && "com.vallador.zettygmp".equals(purchase.getPackageName()) && purchase.getPurchaseState() == 0;
    }

    static void applyAdFreeState(Main main, boolean adFree) {
        // One assignment chain gives all seven flags the same value; isAdFree is not part of the
        // chain.
        isPurchased = isPaidVersion = isProUser = adsRemoved = adsHidden = noAds = noFbAds = adFree;
        // Stored under PrefKeys.adFreeKey so the state outlives the process.
        prefsEditor.putBoolean(PrefKeys.adFreeKey, adFree).apply();
        main.findViewById(R.id.adHolder).setVisibility(adFree ? View.GONE : View.VISIBLE);
        View quickAd = main.findViewById(R.id.quickAdArea);
        // quickAdArea belongs to QuickStartFragment's layout and may not be in the view tree,
        // hence the null check.
        if (quickAd != null) quickAd.setVisibility(adFree ? View.GONE : View.VISIBLE);
        main.findViewById(R.id.menu_remove_ads).setVisibility(adFree ? View.GONE : View.VISIBLE);
        // Running ads are paused, not destroyed; onDestroy still destroys adManager.
        if (adFree && main.adManager != null) main.adManager.pause();
    }

    static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Removes a one-shot global layout listener from the view's current tree observer.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // yyyy-MM-dd -> <yyyyMMdd>.mp3 from downloadDir when it is there, else from the server.
    void playEpisode() {
        // pagerAdapter is checked before tab 0 is asked for, so playback also works before the
        // tabs are built; only a QuickStartFragment gets its stale results hidden.
        Object quick = mainTabFragment == null || mainTabFragment.pagerAdapter == null ? null : mainTabFragment.getFragmentAt(0);
        if (quick instanceof QuickStartFragment) ((QuickStartFragment) quick).hideOldResults(currentDateText);
        // currentDateText must be yyyy-MM-dd; dropping the dashes gives yyyyMMdd.mp3, the same
        // name DayClickListener builds.
        String fileName = currentDateText.replace("-", "") + ".mp3";
        File file = new File(downloadDir, fileName);
        Intent intent = new Intent(this, ValladorPlayerService.class);
        intent.setAction("com.vallador.zettygmp.action.PLAY");
        // The local file wins when it exists now; otherwise the server address with the same name
        // is used.
        intent.putExtra("key_file_path", file.exists() ? file.getAbsolutePath() : "http://cloud.example/voapod/gmp/" + fileName);
        intent.putExtra("key_file_title", DateUtils.formatTitle(fileName));
        // Only the service is started here; unlike DayClickListener, no player screen opens.
        startService(intent);
    }

    @Override
    public void onAction(String action, String value) {
        // Other actions are ignored; value must already be yyyy-MM-dd.
        if ("play".equals(action)) {
            currentDateText = value;
            playEpisode();
        }
    }

    // "mm:ss" (or "h:mm:ss") -> milliseconds.
    static int parseStartTime(String text) {
        int seconds = 0;
        // Each part multiplies the total so far by 60: 1:05 gives 65 s = 65000, and 1:02:03 gives
        // (1×60+2)×60+3 = 3723 s = 3723000. An empty or non-numeric part throws
        // NumberFormatException.
        for (String part : text.trim().split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
        return seconds * 1000;
    }

    void playFromStartTime() {
        // PLAY goes out before SEEK, and the service receives start commands in that order, so the
        // seek follows the play request for the chosen day's file.
        playEpisode();
        Intent intent = new Intent(this, ValladorPlayerService.class);
        intent.setAction("com.vallador.zettygmp.action.SEEK");
        intent.putExtra("key_seek", startTime);
        startService(intent);
    }

    void hidePlayItemPane() {
        // Only the background container is hidden; onBackPressed reads this view's visibility to
        // decide whether back closes the pane.
        mListPlayContainerBg.setVisibility(View.GONE);
    }

    void startReward() {
        // Each call gets the instance and starts a new load; onRewardedVideoAdLoaded shows the ad
        // as soon as it is ready.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("YOUR_ADMOB_REWARD_UNIT_ID", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedAd.show();
    }

    @Override
    public void onRewarded(RewardItem item) {
        rewardActive = true;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A load failure only shows a long Toast; no new load is started.
        showError("광고를 가져오지 못했습니다. 잠시 후 다시 시도해 주세요.");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then a visible play-item pane; only when neither is
        // showing does it try an interstitial and leave.
        if (drawerLayout.isDrawerOpen(findViewById(R.id.drawerPanel))) {
            drawerLayout.closeDrawers();
        } else if (mListPlayContainerBg.getVisibility() == View.VISIBLE) {
            hidePlayItemPane();
        } else {
            // interstitialAdManager stays null when ads were off at start-up or message 1 has not
            // arrived yet.
            if (interstitialAdManager != null) interstitialAdManager.showInterstitialAd();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused even when ad-free; onResume resumes only while isAdFree is false.
        if (adManager != null) adManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null && !isAdFree) adManager.resume();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) adManager.destroy();
        // billingHelper is always created in onCreate, so it is disposed without a null check.
        billingHelper.dispose();
        unbinder.unbind();
        super.onDestroy();
    }
}
