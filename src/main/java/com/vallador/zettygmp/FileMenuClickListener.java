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
		// Status -1 (a file on disk) opens play/delete/resume. A queued job opens cancel.
		if (status == -1) {
			FileBrowser.showJobDialog(adapter.browser, position);
		} else {
			FileBrowser.showCancelDialog(adapter.browser, position);
		}
	}
}
