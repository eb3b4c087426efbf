/*
 * Calls Main's requestRemoveAds for any click on the view this listener is attached to.
 */
package com.vallador.zettygmp;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
	
	final Main main;
	
	MainClickListener(Main main){
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// 광고 제거
		main.requestRemoveAds();
	}
}
