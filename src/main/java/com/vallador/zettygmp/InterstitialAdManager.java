/*
 * Starts loading interstitials from AdMob, Facebook and InMobi when constructed, then decides when
 * one of them may be shown. The constructor also fetches an ad policy with OkHttp; AdDataCallback
 * uses the reply to fill adDataList, minShowCount and adSource. The listener classes update the
 * loaded flags and lastShownTime. showInterstitialAd checks three gates in order: the time since
 * the last ad, a persisted execution counter compared with minShowCount, and which provider is
 * loaded.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;
import com.vallador.zettygmp.model.AdData;

import java.util.ArrayList;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class InterstitialAdManager {
    private static String TAG = "AdManager4";
    Activity activity = null;
    public Callback adDataCallback = new AdDataCallback(this);
    ArrayList<AdData> adDataList = null;
    /**
     * Preferred provider. It stays ADMOB until the policy reply replaces it with the first entry's
     * full_ad_id.
     */
    String adSource = "ADMOB";
    boolean adFullLoaded = false;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    boolean fbFullLoaded = false;
    boolean inMobiFullLoaded = false;
    private InMobiInterstitial inMobiInterstitial;
    private static Boolean debugEnabled = false;
    /**
     * Set when a full-screen ad opens (AdMob, Facebook or InMobi); it gates the show interval.
     */
    long lastShownTime;
    /**
     * Minimum gap between shown ads, in milliseconds; 120000 ms is two minutes.
     */
    int intervalMs = 120000;
    /**
     * Stored execution count needed before an ad may show. A value of 0 blocks showing entirely,
     * and the policy's show_time replaces the default.
     */
    int minShowCount = 1;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    AQuery query;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        this.query = new AQuery(activity);
        // These preferences hold the execute_cnt_for_ad counter, which showInterstitialAd reads
        // and resets to zero.
        this.prefs = activity.getSharedPreferences("myPre", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.admobInterstitial = new InterstitialAd(activity);
        this.admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.admobInterstitial.setAdListener(new AdmobInterstitialListener(this));
        loadAdmobInterstitial();
        this.facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
        this.facebookInterstitial.setAdListener(new FacebookInterstitialListener(this));
        this.facebookInterstitial.loadAd();
        // InMobi placement id
        this.inMobiInterstitial = new InMobiInterstitial(activity, 0L, new InMobiFullListener(this));
        this.inMobiInterstitial.load();
        logDebug("getAdRule()");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("http://adconfig.example/voapod/rest/admin/admanagerV2.php?pkgName=com.vallador.zettygmp&full_ad_yn=Y").build();
        // enqueue returns at once and the policy arrives later, so until then minShowCount is 1
        // and adSource is ADMOB.
        client.newCall(request).enqueue(this.adDataCallback);
    }

    static void logDebug(String message) {
        if (debugEnabled.booleanValue())
            Log.d(TAG, message);
    }

    public final void loadAdmobInterstitial() {
        this.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public final void showInterstitialAd() {
        // For example, an ad opened at time T blocks shows until T + 120000 ms. lastShownTime
        // starts at 0, so the first call passes this gate.
        if (System.currentTimeMillis() < this.lastShownTime + this.intervalMs)
            return;
        int executeCount = this.prefs.getInt("execute_cnt_for_ad", 0);
        logDebug("showInterstitial exeCntForAd " + executeCount + "/" + this.fbFullLoaded + "/" + this.inMobiFullLoaded + "/" + this.adSource);
        int shown = 0;
        if (this.minShowCount != 0) {
            shown = 0;
            // With minShowCount 3, a stored count of 2 returns without showing, and a count of 3
            // or more goes on to the provider checks.
            if (executeCount >= this.minShowCount) {
                if ((this.inMobiInterstitial != null) && (this.inMobiFullLoaded) && (this.adSource.equals("INMOBI"))) {
                    // The counter is reset and committed before show(), so each shown ad restarts
                    // the count from zero.
                    this.prefsEditor.putInt("execute_cnt_for_ad", 0);
                    this.prefsEditor.commit();
                    this.inMobiInterstitial.show();
                    logDebug("Show Inmobi full ad");
                    shown = 1;
                }
                // Fall back to Facebook when InMobi was not shown
                if ((this.fbFullLoaded) && (shown == 0)) {
                    logDebug("FB Full Ad Show ===================================");
                    this.prefsEditor.putInt("execute_cnt_for_ad", 0);
                    this.prefsEditor.commit();
                    this.facebookInterstitial.show();
                }
            }
        }
    }
}
