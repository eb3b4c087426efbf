/*
 * Rotates banner ads from several networks inside one holder view, following a list of ad ids and
 * show times fetched as JSON and cached in prefs. The constructor adds a backdrop and the
 * Facebook, AdMob and InMobi banners to the holder, starts their loads and sends the config
 * request whose reply reaches jsonCallback. setAdData turns that JSON into adDataList, resets the
 * position and restarts a one-second Timer. showAd then raises the backdrop and the chosen banner
 * to the top, falling back by the package-visible availability flags. pause, resume and destroy
 * must follow the activity's lifecycle to stop and recreate that timer.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.vallador.zettygmp.model.AdData;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdManager2 {
	
    private static String TAG = "AdManager2";
    
    // 디버깅 로그 표시 유무 설정
    private static Boolean debugEnabled = false;

	Activity activity = null;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	FrameLayout adHolder;
	TextView adBackgroundView;
	
	AQuery adQuery;
    
    /**
     * Ready flags read by showAd and isNoAdLoaded; all start false, so until something sets them
     * showAd has nothing to fall back to and keeps the requested id.
     */
    boolean admobAvailable = Boolean.FALSE;
    boolean daumAvailable = Boolean.FALSE;
    boolean inmobiAvailable = Boolean.FALSE;
    boolean unusedFlagE = Boolean.FALSE;
    boolean facebookAvailable = Boolean.FALSE;
    boolean unusedFlagG = Boolean.FALSE;
    // Set by the full-screen listeners (FullAdListener, InMobiInterstitialListener) when their ad loads.
    boolean fbFullLoaded = false;
    boolean inMobiFullLoaded = false;
    
    
    // 광고
	com.facebook.ads.AdView facebookBanner;
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	
	AdView admobBanner;
	private InterstitialAd admobInterstitial;

	InMobiBanner inmobiBanner;
	private InMobiInterstitial inmobiInterstitial;

    // Ad data
	ArrayList<AdData> adDataList = null;
	/**
	 * Index into adDataList of the entry being shown; setAdData and resetAdIndex put it back to 0.
	 */
	int currentAdIndex = 0;
	/**
	 * Both start as the text "null", not a null reference; shownAdId is written only by showAd
	 * when a banner is raised.
	 */
	String currentAdId = "null";
	String shownAdId = "null";
	
	/**
	 * Show time and elapsed count for the current entry; setAdData copies the first entry's
	 * show_time here, and 20 is the value before any data arrives.
	 */
	int currentShowTime = 20;
	int elapsedTime = 0;
	
	/**
	 * Full-screen settings, replaced only by a FULL_AD entry in the config.
	 */
	private int fullAdShowTime = 1;
	private String fullAdId = "ADMOB";
	
    Handler handler = new AdRotationHandler(this);  //핸들러를 통한 UI 변경작업 처리
    /**
     * A cancelled Timer cannot be scheduled again, so every restart builds a new Timer and
     * AdTimerTask.
     */
    private Timer timer;
    private AdTimerTask timerTask;
    
    public AdManager2(Activity activity) {
    	this.activity = activity;

    	// The activity's layout must contain adHolder; later children draw over earlier ones,
    	// which is what the bringToFront calls in showAd rely on.
    	adHolder = activity.findViewById(R.id.adHolder);
    	
		adQuery = new AQuery(activity);
    	
    	prefs = activity.getSharedPreferences("myPre", Activity.MODE_PRIVATE);
    	prefsEditor = prefs.edit();
    	
    	Drawable backgroundDrawable = null;
    	
    	// The simple class name is compared, so renaming the ValladorPlayer activity switches it to
    	// the blue backdrop.
    	if (activity.getClass().getSimpleName().equals("ValladorPlayer")) {
    		backgroundDrawable = activity.getResources().getDrawable(R.drawable.backblack);
    	} else {
    		backgroundDrawable = activity.getResources().getDrawable(R.drawable.backblue);
    	}
    	
		// Offline, the backdrop turns transparent so no colored strip shows where no ad can load.
		if (!isNetworkAvailable()) {
        	backgroundDrawable = activity.getResources().getDrawable(R.drawable.transparent_bg);
    	}
		
		adBackgroundView = new TextView(activity);
    	adBackgroundView.setBackgroundDrawable(backgroundDrawable);
    	adBackgroundView.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.ad_height));
    	adBackgroundView.setText("");
    	adBackgroundView.setTextColor(Color.BLACK);
    	// Clickable so taps on the backdrop are consumed instead of reaching views beneath it.
    	adBackgroundView.setClickable(true);
    	
        adHolder.addView(adBackgroundView);
    	
    	log("getAdRule()");
    	// AQuery calls the method named jsonCallback on this object when the reply arrives, so
    	// that public method's name and signature must stay as they are.
    	adQuery.ajax("http://adconfig.example/voapod/rest/admin/admanager.php?pkgName=com.vallador.zettygmp", 
    			JSONObject.class, this, "jsonCallback");
		
    	// Facebook 광고 로딩
    	int screenHeightFlag = 1;
    	
		try {
			// Falls back to 1, the 50-high banner, when the integer resource can't be read; only a
			// value of 2 picks the 90-high size.
			screenHeightFlag = activity.getResources().getInteger(R.integer.screen_height_flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		facebookBanner = new com.facebook.ads.AdView(activity, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", 
				screenHeightFlag == 2 ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		facebookBanner.setAdListener(new FacebookAdListener(this));
		adHolder.addView(facebookBanner);
		facebookBanner.loadAd();
    	
		facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.setAdListener(new FullAdListener(this));
        facebookInterstitial.loadAd();
        
    	// AdMob 광고 로딩
        admobBanner = new AdView(activity);
        admobBanner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        admobBanner.setAdListener(new AdmobBannerListener(this));
        
        adHolder.addView(admobBanner);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        
        // Interstitial 로딩
    	admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        admobInterstitial.setAdListener(new AdmobFullListener(this));

        // InMobi 광고 로딩
        inmobiBanner = new InMobiBanner(activity, 1431977294877913L);
        inmobiBanner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        inmobiBanner.setListener(new InMobiBannerListener(this));
        
        // 광고 배너 크기 설정
		int width = dpToPx(320);
	    int height = dpToPx(50);
	    
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
	    
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    
        adHolder.addView(inmobiBanner, params);
        inmobiBanner.load();
        
        // Interstitial 로딩
        inmobiInterstitial = new InMobiInterstitial(activity, 1431976872747917L, new InMobiInterstitialListener(this));
        inmobiInterstitial.load();

        // Config saved from an earlier reply; null when none was stored.
        String cachedAdData = prefs.getString("KEY_AD_DATA_SAVED", null);

        log("request activity name : " + activity.getClass().getSimpleName());
        
        // Other activities start rotating right away from the cached config; Main waits for the
        // network reply, which also calls setAdData.
        if (!activity.getClass().getSimpleName().equals("Main")) {
            setAdData(cachedAdData);
        }
	}
	
	/**
	 * Maps error codes 0 to 3 to short texts; any other code gives an empty string.
	 */
	static String getErrorReason(int errorCode) {
		String errorReason = "";
		
		switch (errorCode) {
		case 0:
			errorReason = "Internal error";
			break;
		case 1:
			errorReason = "Invalid request";
			break;
		case 2:
			errorReason = "Network Error";
			break;
		case 3:
			errorReason = "No fill";
			break;
		default:
			break;
		}
		
		return errorReason;
	}
	
	/**
	 * The backdrop is black for ValladorPlayer, blue otherwise, and transparent when there is no ad
	 * data.
	 */
	private void updateBackground(boolean hasAdData) {
		
		if (adBackgroundView != null) {
			Drawable backgroundDrawable = activity.getResources().getDrawable(R.drawable.backblue);
			
			if (activity.getClass().getSimpleName().equals("ValladorPlayer")) {
	    		backgroundDrawable = activity.getResources().getDrawable(R.drawable.backblack);
	    	}
			
			if (!hasAdData) {
				backgroundDrawable = activity.getResources().getDrawable(R.drawable.transparent_bg);
			}
			
			adBackgroundView.setBackgroundDrawable(backgroundDrawable);
		}
	}
	
    private int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    
    /**
     * Called with cached JSON from the constructor and with each network reply; null or empty
     * input still resets the rotation, using the default list.
     */
    private void setAdData(String jsonAdData) {
    	log("setAdData jsonAdDtaa : " + jsonAdData);
    	
        // Stored before parsing, so a reply that fails to parse still replaces the cache; a null
        // value removes the key.
        prefsEditor.putString("KEY_AD_DATA_SAVED", jsonAdData);
        prefsEditor.apply();
    	
    	if (TextUtils.isEmpty(jsonAdData)) {
    		// 받은 광고 데이터 없음
    		updateBackground(false);
    		log("adData : " + jsonAdData);
        } else {
        	updateBackground(true);
        }
    	
    	// 앱에서 사용할 형식으로 변환
    	if (!TextUtils.isEmpty(jsonAdData)) {
	    	try {
	            JSONObject jsonObject;
	        	
	        	jsonObject = new JSONObject(jsonAdData);
	        	
	        	// A missing data array throws JSONException and skips parsing; an empty array
	        	// leaves any previous adDataList in place.
	        	JSONArray dataArray = jsonObject.getJSONArray("data");
	        	
	        	if (dataArray.length() > 0) {
	        		adDataList = new ArrayList<AdData>();
	        		
	        		for (int i = 0; i < dataArray.length(); i++) {
	        			JSONObject adDataJsonObject = dataArray.getJSONObject(i);
	        			
	        			String adDataAdId = adDataJsonObject.getString("ad_id");
	        			int adDataShowTime = adDataJsonObject.getInt("show_time");
	        			// Every entry needs ad_id, show_time and full_ad_id; one missing key
	        			// throws and keeps only the entries read before it.
	        			String adDataFullAdId = adDataJsonObject.getString("full_ad_id");
	        			
	        			log("setAdData ---> " + adDataAdId + "/" + adDataShowTime);
	        			
	        			// A FULL_AD entry sets the full-screen values instead of joining the
	        			// rotation, and with several the last one wins. For example, entries
	        			// FACEBOOK 30 and FULL_AD 5 give a one-entry rotation of FACEBOOK for 30
	        			// and fullAdShowTime 5.
	        			if (adDataAdId.equals("FULL_AD")) {
	        				fullAdShowTime = adDataShowTime;
	        				fullAdId = adDataFullAdId;
	        			} else {
	        				AdData adData = new AdData(adDataAdId, adDataShowTime);
	            			adDataList.add(adData);
	        			}
	        		}
	        	}
	        } catch (JSONException e) {
	            Log.d(TAG, "JSONException " + e.getMessage());

	            e.printStackTrace();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
    	}
        
        // With nothing parsed, the rotation becomes one ADMOB entry shown for 20.
        if (adDataList == null || adDataList.size() <= 0){
    		adDataList = new ArrayList<AdData>();
    		
    		AdData adData = new AdData("ADMOB", 20);
			adDataList.add(adData);
    	}

		// 광고 타이머 시작
        if (adDataList != null && adDataList.size() > 0) {
    		log("adStart()");
    		
    		// Each new config restarts from the first entry with a zero count.
    		currentAdIndex = 0;
    		elapsedTime = 0;
    		
    		currentShowTime = adDataList.get(currentAdIndex).show_time;
    		currentAdId = adDataList.get(currentAdIndex).ad_id;
    		
    		if (timer != null) {
				timer.cancel();
				timer = null;
			}
    		
    		timer = new Timer();
    		timerTask = new AdTimerTask(this);
    		
            // The first tick runs at once, then every 1000 ms on the Timer's own thread.
            timer.schedule(timerTask, 0, 1000);
        }
    }
    
    /**
     * Does nothing when adDataList is null or the index is past its end. It moves views, so it has
     * to run on the UI thread.
     */
    static void showAd(AdManager2 manager) {
    	if (manager.adDataList != null && manager.currentAdIndex < manager.adDataList.size()) {
    		String adId = manager.adDataList.get(manager.currentAdIndex).ad_id;
    		
    		// The backdrop goes on top first, so if no banner is raised after it, it covers the
    		// others.
    		manager.adBackgroundView.bringToFront();
    		manager.adBackgroundView.invalidate();
    		manager.adHolder.bringChildToFront(manager.adBackgroundView);
    		
    		log("show request " + adId);
    		
    		// Fall back to another loaded network when the requested one is not ready
    		switch (adId) {
    		// Each request tries itself first: ADMOB then DAUM then INMOBI, DAUM then ADMOB then
    		// INMOBI, INMOBI then ADMOB then DAUM, FACEBOOK then INMOBI, ADMOB, DAUM. If none is
    		// ready the requested id is kept; INMOBI with only admobAvailable set becomes ADMOB.
    		case "ADMOB":
    			if (manager.admobAvailable) {
    				adId = "ADMOB";
    				break;
    			}
    			if (manager.daumAvailable) {
    				adId = "DAUM";
    				break;
    			}
    			if (manager.inmobiAvailable) {
    				adId = "INMOBI";
    			}
    			break;
    		case "DAUM":
    			if (manager.daumAvailable) {
    				adId = "DAUM";
    				break;
    			}
    			if (manager.admobAvailable) {
    				adId = "ADMOB";
    				break;
    			}
    			if (manager.inmobiAvailable) {
    				adId = "INMOBI";
    			}
    			break;
    		case "INMOBI":
    			if (manager.inmobiAvailable) {
    				adId = "INMOBI";
    				break;
    			}
    			if (manager.admobAvailable) {
    				adId = "ADMOB";
    				break;
    			}
    			if (manager.daumAvailable) {
    				adId = "DAUM";
    			}
    			break;
    		case "FACEBOOK":
    			if (manager.facebookAvailable) {
    				adId = "FACEBOOK";
    				break;
    			}
    			if (manager.inmobiAvailable) {
    				adId = "INMOBI";
    				break;
    			}
    			if (manager.admobAvailable) {
    				adId = "ADMOB";
    				break;
    			}
    			if (manager.daumAvailable) {
    				adId = "DAUM";
    			}
    			break;
    		// Unknown ids pass through unchanged.
    		default:
    			break;
    		}
    		
    		// DAUM and unknown ids match no case here, so only the backdrop ends up on top and
    		// shownAdId keeps its previous value.
    		switch (adId) {
    		case "ADMOB":
    			manager.admobBanner.bringToFront();
    			manager.admobBanner.invalidate();
    			manager.shownAdId = "ADMOB";
    			log("show admob");
    			break;
    		case "INMOBI":
    			manager.inmobiBanner.bringToFront();
    			manager.inmobiBanner.invalidate();
    			manager.shownAdId = "INMOBI";
    			log("show inmobi");
    			break;
    		case "FACEBOOK":
    			manager.facebookBanner.bringToFront();
    			manager.facebookBanner.invalidate();
    			manager.shownAdId = "FACEBOOK";
    			log("show FB");
    			break;
    		default:
    			break;
    		}
    	}
    }
    
    static void log(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }
	
	/**
	 * True only when there is an active network that is connected or connecting and reported
	 * available.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.isAvailable();
	}
	
	/**
	 * facebookAvailable is not part of this check.
	 */
	static boolean isNoAdLoaded(AdManager2 manager) {
		return !manager.admobAvailable && !manager.daumAvailable && !manager.inmobiAvailable;
	}

	/** Back to the first entry of the rotation list. */
	static void resetAdIndex(AdManager2 manager) {
		manager.currentAdIndex = 0;
	}

	/** The time the current entry has been shown back to 0. */
	static void resetElapsedTime(AdManager2 manager) {
		manager.elapsedTime = 0;
	}

	/**
	 * Builds a fresh timer because pause cancelled the old one; the index and elapsed count are
	 * left as they were, so rotation picks up where it stopped.
	 */
	public final void resume() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		timer = new Timer();
		timerTask = new AdTimerTask(this);
		timer.schedule(timerTask, 0, 1000);
		
		if (admobBanner != null) {
			admobBanner.resume();
		}
	}

    
    /**
     * Stopping the timer here keeps ticks from running while the activity is in the background.
     */
    public final void pause() {
    	log("adPause()");
		// 타이머가 실행 중인 경우 타이머 중지
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if (admobBanner != null) {
			admobBanner.pause();
		}
    }
    
    public final void destroy() {
		log("onDestroy()");
		// 타이머가 실행 중인 경우 타이머 중지
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		// Only the AdMob and Facebook banners are destroyed here.
		if (admobBanner != null) {
			admobBanner.destroy();
		}
		
		if (facebookBanner != null) {
			facebookBanner.destroy();
		}
    }
    
    /**
     * A failed request arrives with json null, which setAdData treats as no data: the cache is
     * cleared and the default ADMOB entry runs.
     */
    public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
    	String result = null;
    	
    	if (json != null) {
    		 result = json.toString();
    	}
    	
    	log("jsonCallback : " + result);
    	
    	// adDataList 설정
    	setAdData(result);
    }
}
