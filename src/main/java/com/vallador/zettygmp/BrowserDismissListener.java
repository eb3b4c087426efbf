/*
 * Reloads the file browser's list whenever the dialog it is attached to is dismissed, whichever
 * way it closes.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class BrowserDismissListener implements DialogInterface.OnDismissListener {
	final FileBrowser browser;
	
	BrowserDismissListener(FileBrowser browser){
		this.browser = browser;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		browser.reloadList();
	}
}
