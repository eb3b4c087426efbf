/*
 * Opens the play-mode dialog for the tapped row's position; the clicked view and the row id are
 * not used.
 */
package com.vallador.zettygmp;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final FileBrowser browser;
	ItemClickListener(FileBrowser browser){
		this.browser = browser;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v,int position, long id) {
		FileBrowser.showPlayModeDialog(browser, position);
	}
}
