/*
 * Turns each download broadcast into one call on the owning relay, reading the file name, size and
 * progress extras from the intent.
 */
package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends  BroadcastReceiver {
	
	final DownloadProgressRelay owner;
	
	DownloadReceiver(DownloadProgressRelay owner){
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if( intent != null ){
			if(intent.getAction().equals("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST")){
				String fileName = intent.getStringExtra("key_file_name");
				// Absent extras read as 0 for size and progress, and as null for the file name.
				int fileSize = intent.getIntExtra("key_file_size", 0);
				long downProgress = intent.getLongExtra("key_down_progress", 0);
				owner.dispatchProgress(fileName, downProgress, fileSize);
			}
		}
	}

}
