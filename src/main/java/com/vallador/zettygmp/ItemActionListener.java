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
		// Choice 0 opens the playback panel and 1 adds to the playlist. Any other choice only
		// dismisses.
		if(which == 0){
			// 재생 패널 열기
			browser.openPlaybackPannel(position);

		} else if(which == 1) {
			// 플레이리스트로 추가
			browser.addPlayList(position);
		}
		dialog.dismiss();
	}
}
