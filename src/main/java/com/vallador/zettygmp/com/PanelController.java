/*
 * Shows a view and hides it again after a delay. show() makes it visible and, unless always-show
 * or isPro is set, posts a runnable that after hideTime (3000 ms) messages the handler. The
 * handler then hides the view and clears isPro, unless always-show was turned on in the meantime.
 */
package com.vallador.zettygmp.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class PanelController {
	private Context mContext = null; 
	private View mView = null;
	private long hideTime = 3000;
	boolean isPro = false;
	boolean isAlwaysShow = false;
	Handler mHandler;
	
	public PanelController (Context context, View view) {
		mContext = context;
		mView = view;
		mView.setVisibility(View.GONE);
		
		// The no-argument Handler binds to the looper of the constructing thread, so the
		// controller must be built on a thread that has one, normally the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(isAlwaysShow) {
				} else {
					hide();
					isPro = false;
				}
			}
		};
	}
	
	public void hide() {
		mView.setVisibility(View.GONE);
	}
	
	public boolean isShow() {
		if(mView.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setAlwaysShow(boolean alwaysShow) {
		isAlwaysShow = alwaysShow;
		
		if(isAlwaysShow == false) {
			isPro = false;
			show();
		}
	}
	
	public void show() {
		mView.setVisibility(View.VISIBLE);
		
		if(isPro || isAlwaysShow) {
		} else {
			mHandler.postDelayed(new Runnable(){  
	            public void run() {  
	            	mHandler.sendEmptyMessage(0);
	            	isPro = true;
	            }    
	        }, hideTime);
		}
		
	}
}
