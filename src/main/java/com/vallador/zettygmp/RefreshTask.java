/*
 * Reinitializes the browser's managers, then sends empty message 0 to its uiHandler so the view is
 * refreshed after the managers are ready.
 */
package com.vallador.zettygmp;

final class RefreshTask implements Runnable {
	final FileBrowser browser;
	RefreshTask(FileBrowser browser) {
		this.browser = browser;
	}
	@Override
	public final void run() {
		browser.initManagers();
		// handler에 메시지 전달.
		browser.uiHandler.sendEmptyMessage(0);
	}
}
