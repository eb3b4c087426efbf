/*
 * Callback that receives a download's file name, its progress value and the file size.
 */
package com.vallador.zettygmp;

public interface DownloadProgressListener {
	void onProgress(String fileName, long downProgress, int fileSize);
}
