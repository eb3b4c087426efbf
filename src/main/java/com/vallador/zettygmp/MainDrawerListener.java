/*
 * Drawer listener for the main screen that reacts only to the drawer opening, rebuilding the
 * navigation header each time. Closing, sliding and state changes are ignored.
 */
package com.vallador.zettygmp;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

final class MainDrawerListener  implements DrawerListener {
	final Main main;
	MainDrawerListener(Main main){
		this.main = main;
	}
	@Override
	public final void onDrawerClosed(View drawerView) {
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		// 네비게이션 드로어의 헤더 뷰 초기화
		main.initHeaderView();
	}
	
	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
		
	}
}
