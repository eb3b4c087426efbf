/*
 * Drives a home-screen player widget. bindClickIntents routes the play, rewind and fast-forward
 * buttons back to this provider as broadcasts and opens activities from the logo and search
 * buttons. onReceive lets AppWidgetProvider dispatch the standard widget broadcasts, then either
 * shows the title, time and play/pause icon from a player state broadcast or turns a button
 * broadcast into a ValladorPlayerService action. It then pushes the views to every instance of the
 * widget. The static playing flag carries the last reported state from one broadcast to the next.
 */
package com.vallador.zettygmp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.vallador.zettygmp.util.AppUtils;

public class WidgetPlayer2Provider extends AppWidgetProvider {
	
	private String TAG = "WidgetPlayer2Provider";
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private boolean enabled = true;
	
	
	public String customUpdateAction = "MY_OWN_WIDGET_UPDATE";

	/**
	 * Set only by the state broadcast and read by the play action to choose between PAUSE and
	 * PLAY; false before any state arrives, so the first tap sends PLAY.
	 */
	static boolean playing = false;
	
	/**
	 * Each PendingIntent uses request code 0 and no flags; the broadcasts stay distinct because
	 * their actions differ, and Intent matching compares actions. Every pass binds the same
	 * buttons, so the result is the same for any non-empty ids, and an empty array binds nothing.
	 */
	private RemoteViews bindClickIntents(Context context, int[] appWidgetIds, RemoteViews remoteViews) {		
				
		for (int k = 0, count = appWidgetIds.length; k < count; k++) {		
			
			Intent playIntent = new Intent(context, WidgetPlayer2Provider.class);
			playIntent.setAction(playAction);
			PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.btn_play, pendingPlayIntent);
			
			Intent rewindIntent = new Intent(context, WidgetPlayer2Provider.class);
			rewindIntent.setAction(rewind2Action);
			PendingIntent pendingRewindIntent = PendingIntent.getBroadcast(context, 0, rewindIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.btn_rew2, pendingRewindIntent);
			
			Intent forwardIntent = new Intent(context, WidgetPlayer2Provider.class);
			forwardIntent.setAction(forward2Action);
			PendingIntent pendingForwardIntent = PendingIntent.getBroadcast(context, 0, forwardIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.btn_ff2, pendingForwardIntent);			
			
			// Logo and search target activities by explicit package and class names, with NEW_TASK
			// because a widget click starts them from outside an activity.
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			homeIntent.setComponent(new ComponentName("com.vallador.zettygmp", "com.vallador.zettygmp.Main"));
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingHomeIntent = PendingIntent.getActivity(context, 0, homeIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.iv_logo, pendingHomeIntent);
			
			Intent searchIntent = new Intent(Intent.ACTION_MAIN);
			searchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			searchIntent.setComponent(new ComponentName("com.vallador.zettygmp", "com.vallador.zettygmp.SmartWordAdd"));
			searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingSearchIntent = PendingIntent.getActivity(context, 0, searchIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.btn_search, pendingSearchIntent);			
			
		}
        
        return remoteViews;
	}
	
	public String playAction = "com.vallador.zettygmp.widget.action.ACTION_PLAY";
	
	public String rewind2Action = "com.vallador.zettygmp.widget.action.ACTION_REW2";
	public String rewind22Action = "com.vallador.zettygmp.widget.action.ACTION_REW22";
	
	public String forward2Action = "com.vallador.zettygmp.widget.action.ACTION_FF2";
	public String forward22Action = "com.vallador.zettygmp.widget.action.ACTION_FF22";

	
	private final String prefName = "wordtalkPref";
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	/**
	 * Called when a new instance of this widget is first added.
	 * 
	 * @param context
	 *            your application's context.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		
	}
							
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);		
		
		// Built fresh on each broadcast, so only the fields set below plus the click bindings
		// reach the widget.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_player2);
		
		
		// Look for the IDs of all instances of this widget.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetPlayer2Provider.class));
		
		// Last file path and title are read from the "myPre" preferences; a null path means
		// nothing was played yet.
		prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
        
        String lastPlayUri = prefs.getString("last_play_file_name", null);
        String lastPlayTitle = prefs.getString("last_play_title", null);         
        long installDate = prefs.getLong(Main.installDateKey, System.currentTimeMillis());
                
		// Check the intent first to see if this receive message is one of ours.
		if (intent.getAction().equals("com.vallador.zettygmp.action.BORADCAST")) {
			
			// A missing progress or duration extra defaults to 0 before AppUtils.formatTime
			// formats both for display.
			String state = intent.getStringExtra("key_player_state");
			int duration = intent.getIntExtra("key_file_duration", 0);
			int progress = intent.getIntExtra("key_file_progress", 0);
			
			
			remoteViews.setTextViewText(R.id.tv_title, lastPlayTitle);
			
			remoteViews.setTextViewText(R.id.tv_info, AppUtils.formatTime(progress) + " / " + AppUtils.formatTime(duration));
			
			// Only the exact text "Playing" after trimming counts as playing; any other state
			// shows the play icon.
			if ("Playing".equals(state.trim())) {
				playing = true;
				remoteViews.setImageViewResource(R.id.btn_play, R.drawable.ic_new_pause);
			}
			else {				
				remoteViews.setImageViewResource(R.id.btn_play, R.drawable.ic_new_play);
				playing = false;
			}

		}
		
		// While playing it sends PAUSE. Otherwise it sends PLAY, but with no saved file it opens
		// Main with NEW_TASK and returns early, so this path skips the widget update at the end.
		if (intent.getAction().equals(playAction)) {
			
			Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
			if (playing) {
				serviceIntent.setAction("com.vallador.zettygmp.action.PAUSE");
				
				
			}
			else {				
				serviceIntent.setAction("com.vallador.zettygmp.action.PLAY");			
								
				if (lastPlayUri == null) {
					Toast.makeText(context, context.getString(R.string.msg_request_file_select), Toast.LENGTH_SHORT).show();
					Intent selectActIntent = new Intent(context, Main.class);
					selectActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(selectActIntent);
					
					return;
				}
				
			}
			
			// Attached for both PLAY and PAUSE, so the service gets the path and title either way.
			serviceIntent.putExtra("key_file_path", lastPlayUri);
			serviceIntent.putExtra("key_file_title", lastPlayTitle);
			
			context.startService(serviceIntent);
		}
		
		// Each rewind and fast-forward action maps one-to-one to a service action, with no extras.
		if (intent.getAction().equals(rewind2Action)) {
			Intent serviceIntent = new Intent(context, ValladorPlayerService.class);			
			serviceIntent.setAction("com.vallador.zettygmp.action.REW2");
			context.startService(serviceIntent);
		}
		
		if (intent.getAction().equals(rewind22Action)) {
			Intent serviceIntent = new Intent(context, ValladorPlayerService.class);			
			serviceIntent.setAction("com.vallador.zettygmp.action.REW22");
			context.startService(serviceIntent);
		}
		
		if (intent.getAction().equals(forward2Action)) {
			Intent serviceIntent = new Intent(context, ValladorPlayerService.class);			
			serviceIntent.setAction("com.vallador.zettygmp.action.FF2");
			context.startService(serviceIntent);
		}
		
		if (intent.getAction().equals(forward22Action)) {
			Intent serviceIntent = new Intent(context, ValladorPlayerService.class);			
			serviceIntent.setAction("com.vallador.zettygmp.action.FF22");
			context.startService(serviceIntent);
		}
				
		// Runs for every broadcast that reaches this point, including standard widget broadcasts,
		// and refreshes every instance of the widget.
		widgetManager.updateAppWidget(appWidgetIds, bindClickIntents(context, appWidgetIds, remoteViews));
		
	}

	/**
	 * Only reattaches the click bindings; title and time text wait for the next state broadcast.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager widgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = bindClickIntents(context, appWidgetIds, new RemoteViews(context.getPackageName(), R.layout.widget_player2));        
        widgetManager.updateAppWidget(appWidgetIds, remoteViews);
		
	}

}
