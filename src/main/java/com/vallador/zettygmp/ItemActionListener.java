package com.vallador.zettygmp;

import android.content.DialogInterface;

final class ItemActionListener implements DialogInterface.OnClickListener {
	final FileBrowser browser;
	final int position;
	
	ItemActionListener(FileBrowser browser, int position){
		this.browser = browser;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Choice 0 plays the file as audio and 1 opens it in a video player. Any other choice only
		// dismisses.
		if(which == 0){
			FileBrowser.playFile(browser, position);

		} else if(which == 1) {
			FileBrowser.openExternalPlayer(browser, position);
		}
		dialog.dismiss();
	}
}
