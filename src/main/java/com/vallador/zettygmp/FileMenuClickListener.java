package com.vallador.zettygmp;

import android.view.View;

final class FileMenuClickListener implements View.OnClickListener {
	final FileListAdapter adapter;
	final int status;
	final int position;
	FileMenuClickListener(FileListAdapter adapter, int status, int position){
		this.adapter = adapter;
		this.status = status;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Status -1 opens the download menu. Any other value opens the file menu.
		if (status == -1) {
			adapter.browser.popupDownloadMenu(position);
		} else {
			adapter.browser.popupFileMenu(position);
		}
	}
}
