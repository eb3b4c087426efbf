/*
 * Lays out an activity for a circular cover window. Circle geometry is read from named dimension
 * resources of a platform package and cached in static fields, but only when the cover settings
 * report the supported cover type. setCircleLayoutParam sizes and positions a RelativeLayout
 * container from that geometry. The add methods then put a mask, a title strip and a back button
 * into that same container. The receiver returns to Main when the cover opens. The methods that
 * add or lay out views cast the container to RelativeLayout, and the context is cast to Activity
 * wherever a window or finish() is needed.
 */
package com.vallador.zettygmp.com;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallador.zettygmp.Main;
import com.vallador.zettygmp.R;

public class QCircleUtils {
    private static final boolean DEBUG = true;
    private static final String TAG = "[QCircleSamepleCode]";
    
    /**
     * Reference diameter in pixels that getRelativePixelValue scales from to the loaded diameter.
     */
    private static final int G3_DIAMETER = 1046;
    private static Button backBtn = null;
    private static View titleBackground = null;
    /**
     * Last views built by addTitle and addBackButton; getTitleTextView returns titleText, which
     * stays null until addTitle runs.
     */
    private static TextView titleText = null;
    /**
     * Geometry in pixels filled by initCircleLayoutParam; while the cover check fails these stay
     * -1, so every getter call repeats the settings lookup.
     */
    private static int mXpos = -1;
    /**
     * Each starts at -1 so its getter loads the platform values on its first call.
     */
    private static int mYpos = -1;
    private static int mDiameter = -1;
    private static int mHeight = -1;
    
    /**
     * Written by isQuickCircleAvailable on each check, holding the values it last read.
     */
    private static int mSmartcaseType = 0;
    private static boolean mSmartcaseEnabled = false;

    public static final String ACTION_ACCESSORY_COVER_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    public static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
    /**
     * Cover state values; a cover event without the state extra is read as opened.
     */
    public static final int EXTRA_ACCESSORY_COVER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_COVER_CLOSED = 1;
    /**
     * Global setting name; when it is absent it reads as 1, so the cover counts as enabled.
     */
    public static final String SMARTCASE_ENABLE = "quick_view_enable";
    /**
     * State from the most recent cover event, shared by every receiver that
     * getQCircleIntentReceiver returns.
     */
    static int mCoverState;

    //Interface for getting Drawable Size
    public static int getDiameter(Context context) {
        // The first call with the field still -1 triggers initCircleLayoutParam, which fills all
        // four geometry fields together, so the other getters then return without reloading.
        if (mDiameter == -1) {
            initCircleLayoutParam(context);
        }
        return mDiameter;
    }

    public static int getHeight(Context context) {
        if (mHeight == -1) {
            initCircleLayoutParam(context);
        }
        return mHeight;
    }

    public static int getXpos(Context context) {
        if (mXpos == -1) {
            initCircleLayoutParam(context);
        }
        return mXpos;
    }

    public static int getYpos(Context context) {
        if (mYpos == -1) {
            initCircleLayoutParam(context);
        }
        return mYpos;
    }

    //Wrapping Circle layout Params
    public static void setCircleLayoutParam(Context context, View container) {
        // Only on these device names is the y position used as is; on other devices it is adjusted
        // further below.
        Boolean isG3Screen = (Build.DEVICE.equals("g3") || Build.DEVICE.equals("tiger6"));
        
        // Reloads on every call. When the cover is unavailable the fields keep their previous
        // values, which start at -1.
        initCircleLayoutParam(context);
        
        // container must be a RelativeLayout that already has RelativeLayout.LayoutParams, or the casts
        // fail.
        RelativeLayout layout = (RelativeLayout) container;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        
        params.width = mDiameter;
        params.height = mDiameter; //Default set by circle Diameter
        
        // A negative x, including the -1 left when loading failed, centers the circle horizontally
        // instead of setting a left margin.
        if (mXpos < 0) {
        	params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.leftMargin = mXpos;
        }

        if (isG3Screen) {
            //G3 Circle Screen dose not contains Status bar height, so set full screen
            params.topMargin = mYpos;
            if (DEBUG) Log.i(TAG, "topMargin :"+ mYpos);
        } else {
            //Calculating Y of potion with height considering top Apps line
            //If setYpos 0 means Align below top apps line
            params.topMargin = mYpos + (mHeight - mDiameter)/2;
            if (DEBUG) Log.i(TAG, "topMargin :"+ (mYpos + (mHeight - mDiameter)/2));
        }
        layout.setLayoutParams(params);
    }


    //Wrapping Circle Specific WindowParam, Please call ahead of setContentView and onCreate
    public static void setQuickCircleWindowParam(Context context) {
        // The context must be an Activity or the cast throws; the flags let the window show over
        // the lock screen, fill the screen and keep the screen on.
        Window window =((Activity)context).getWindow();
        if (window != null)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Circle Mask creation method, Need to borrow Circle Mask bitmap from Resource 
    // sample-code works on assumption that this Mask image file should be "@drawable/quickcover_mask_no_margin.png"
    public static void addCircleMask(Context context, View container) {
        // Added with the container's default wrap-content params, so it takes its drawable's size
        // at the container's top-left and draws over children added before it.
        ImageView circleMask = new ImageView(context);
        circleMask.setBackgroundResource(R.drawable.quickcover_mask_no_margin);
        circleMask.bringToFront();
        ((RelativeLayout)container).addView(circleMask);
    }

    // Circle Mask creation method with Custom Title
    public static View addTitle(Context context, String title, View container) {
        titleBackground = new View(context);
        // setTitle builds the text view first, but it is added after the background strip so the
        // text draws on top of it.
        titleText = setTitle(context, title, container);

        int circleDiameter = QCircleUtils.getDiameter(context);
        // The strip is a quarter of the diameter tall: a diameter of 1046 gives (int) 261.5 = 261.
        int titleHeight = (int)(circleDiameter * 0.25);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(circleDiameter, titleHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBackground.setBackgroundColor(Color.parseColor("#66ff8800"));
        titleBackground.setLayoutParams(params);

        ((RelativeLayout)container).addView(titleBackground);
        ((RelativeLayout)container).addView(titleText);

        // Returns the background strip; the text view is reachable through getTitleTextView.
        return titleBackground;
    }

    // Circle Mask creation with normal back Button
    public static Button addBackButton(Context context, View container) {
        backBtn = initBackButton(context);
        // Reads mDiameter directly instead of through getDiameter, so it depends on geometry
        // loaded by an earlier call; with the initial -1 the height is (int) -0.2 = 0.
        int height = (int)(mDiameter * 0.2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        backBtn.setLayoutParams(params);
        ((RelativeLayout)container).addView(backBtn);
        return backBtn;
    }

    public static TextView getTitleTextView() {
        return titleText;
    }
    
    // It calculates the value in relative height    
    public static int getRelativePixelValue(int pixelValue) {
        // Scales a pixel value measured at the reference diameter to the loaded one: with a
        // diameter of 523, an input of 130 becomes 130 * 0.5 = 65.
        return (int) (pixelValue * ((double)mDiameter/G3_DIAMETER));
    }
    
    //Getting Back button Intent using intent from Activity
    public static BroadcastReceiver getQCircleIntentReceiver() {
    	
        // Each call returns a new receiver that is not yet registered.
        return new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && ACTION_ACCESSORY_COVER_EVENT.equals(action)) {
                    if (DEBUG) Log.d(TAG, "ACTION_ACCESSORY_COVER_EVENT");
                    mCoverState = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, EXTRA_ACCESSORY_COVER_OPENED);
                    if (DEBUG) Log.d(TAG, "mQuickCoverState:" + mCoverState);
                    // On opening it starts Main and finishes the receiving context, which must be
                    // an Activity or the cast throws.
                    if (mCoverState == EXTRA_ACCESSORY_COVER_OPENED) {
                        context.startActivity(new Intent(context, Main.class));
                        ((Activity)context).finish();
                    }
                }
            }
        };
    }
    
    private static void initCircleLayoutParam(Context context) {
        if (isQuickCircleAvailable(context)) {
            // getIdentifier returns 0 for a missing name, and getDimensionPixelSize then throws
            // Resources.NotFoundException, so all four resources must exist once the cover check
            // passes.
            int circleDiameterId = context.getResources().getIdentifier("config_circle_diameter", "dimen", "com.lge.internal");
            mDiameter = context.getResources().getDimensionPixelSize(circleDiameterId);
            int heightId = context.getResources().getIdentifier("config_circle_window_height", "dimen", "com.lge.internal");
            mHeight = context.getResources().getDimensionPixelSize(heightId);
            int xPosId = context.getResources().getIdentifier("config_circle_window_x_pos", "dimen", "com.lge.internal");
            mXpos = context.getResources().getDimensionPixelSize(xPosId);
            int yPosId = context.getResources().getIdentifier("config_circle_window_y_pos", "dimen", "com.lge.internal");
            mYpos = context.getResources().getDimensionPixelSize(yPosId);
            if (DEBUG) Log.d(TAG, "circleDiameter:" + mDiameter);
            if (DEBUG) Log.d(TAG, "circleHeight:" + mHeight);
            if (DEBUG) Log.d(TAG, "circleXpos:" + mXpos);
            if (DEBUG) Log.d(TAG, "circleYpos:" + mYpos);
        }
    }
    
    private static Button initBackButton(final Context context) {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.back_button);
        button.setOnClickListener(new View.OnClickListener() {
            // The context captured here must be an Activity, since the click casts it to finish
            // it.
            public final void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        return button;
    }

    private static TextView setTitle(Context context, String title, View container) {
        int circleDiameter = getDiameter(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);

        // Width is the diameter and height a fifth of it; the top margin is 130 pixels at the
        // reference diameter, scaled by getRelativePixelValue.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(circleDiameter, (int)(circleDiameter*0.2));
        params.topMargin = getRelativePixelValue(130);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(Color.parseColor("#ccffffff"));
        titleView.setTextSize(18);
        titleView.setTypeface(null, Typeface.BOLD);

        return titleView;
    }

    // If smartCase is available or not
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    		private static boolean isQuickCircleAvailable(Context context) {
    	// Rereads both global settings on every call; it returns true only when the feature is
    	// enabled and the cover type is exactly 3, and false when there is no resolver.
    	boolean result = false;
    	ContentResolver resolver = context.getContentResolver();
    	if (resolver != null) {
    		mSmartcaseEnabled = (Settings.Global.getInt(resolver, SMARTCASE_ENABLE, 1)) == 1;
    		if (DEBUG) Log.d(TAG, "smartcaseEnabled:" + mSmartcaseEnabled);
    		if (mSmartcaseEnabled) {
    			mSmartcaseType = Settings.Global.getInt(resolver, "cover_type", 0);
    			if (DEBUG) Log.d(TAG, "smartcaseType:" + mSmartcaseType);
    			if (mSmartcaseType == 3) {
    				result = true;
    			}                
    		}
    	}
    	return result;
    }
}
