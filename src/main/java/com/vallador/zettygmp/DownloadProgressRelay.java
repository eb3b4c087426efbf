/*
 * Relays download broadcasts to a single listener. register subscribes the DownloadReceiver to the
 * download broadcast action. The receiver calls dispatchProgress, which hands the values to the
 * listener given to setListener. unregister removes the receiver.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.IntentFilter;

public final class DownloadProgressRelay {
	private Context context;
	private DownloadReceiver receiver;
	private DownloadProgressListener listener;

	public DownloadProgressRelay(Context context){
		this.context = context;
		receiver = new DownloadReceiver(this);
	}
	
	public final void register() {
		// 브로드캐스트 리시버 등록
		IntentFilter intentFilter = new IntentFilter("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST");

		context.registerReceiver(
				receiver, intentFilter);
	}
	
	/**
	 * setListener must be called before the first broadcast arrives; with no listener set, this
	 * call throws NullPointerException.
	 */
	final void dispatchProgress(String fileName, long downProgress, int fileSize){
		listener.onProgress(fileName, downProgress, fileSize);
	}
	
	/**
	 * 다운로드 진행 리스너를 등록한다.
	 */
	public final void setListener(DownloadProgressListener listener) {
		this.listener = listener;
	}
	
	/**
	 * receiver is set in the constructor, so this check never skips. Calling unregister without a
	 * matching register makes the platform throw IllegalArgumentException.
	 */
	public final void unregister(){
		if(receiver != null)
			context.unregisterReceiver(receiver);
	}
}
