/*
 * Handles the cancel-download dialog. Choice 0 sends an ACTION_CANCEL intent that carries the file
 * name to ValladorDownloadService. Every choice, including 0, then dismisses the dialog.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	final FileBrowser browser;
	final String fileName;
	
	CancelDownloadListener(FileBrowser browser, String fileName){
		this.browser = browser;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:// 취소
			Intent intent = new Intent(browser.context, ValladorDownloadService.class);
			intent.setAction("com.vallador.zettygmp.ACTION_CANCEL");
			// The file name is the only extra; the cancel request names its target by this key
			// alone.
			intent.putExtra("key_cancle_file_name", fileName);
			// setPackage limits the intent to this app's own package.
			intent.setPackage(browser.getPackageName());
			browser.startService(intent);
			break;
		}
		dialog.dismiss();
	}

}
