package com.vallador.zettygmp;

import com.vallador.zettygmp.util.AppUtils;

/**
 * Reports the storage check to the activity's handler: message 3 when checkFile passes, 4 otherwise.
 */
final class CheckFileTask implements Runnable {
	final Main main;
	final String path;
	
	CheckFileTask(Main main, String path){
		this.main = main;
		this.path = path;
	}
	
	@Override
	public final void run() {
		// 파일 저장소의 유효성을 검사한다.
		if(AppUtils.checkFile(path)){
			main.handler.sendEmptyMessage(3);
		} else {
			main.handler.sendEmptyMessage(4);
		}
	}
}
