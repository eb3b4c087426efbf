/*
 * Redraws the file browser for every message it handles, ignoring the message's what code and
 * contents.
 */
package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Message;

final class BrowserHandler extends Handler {
	final FileBrowser browser;
	
	BrowserHandler(FileBrowser browser){
		this.browser = browser;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		browser.refreshView();
	}
}
