package com.vallador.zettygmp;

import android.os.Handler;

/**
 * Records microphone audio and writes it as MP3 on a RecordThread, reporting status to an optional
 * handler.
 */
public final class Mp3Recorder {

	String outputPath;//output mp3 file path
	Handler handler; //the caller's thread handler, receives the status messages if set
	String tag; //passed to the encoder when it is initialised
	boolean recording = false; //whether the recording thread is running
	/**
	 * At 8000 Hz RecordThread allocates 80000 shorts for the PCM buffer and 207200 bytes for the
	 * MP3 buffer.
	 */
	int sampleRate = 8000; //the sample rate
	
	/**
	 * Starts recording on a new thread unless a recording is already running.
	 */
	public void start(){
		// A second call has no effect while the recording flag is set.
		if (recording)
			return;
		
		new RecordThread(this).start();
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setFilePaths(String outputPath, String tag) {
		this.outputPath = outputPath;
		this.tag = tag;
	}
	
	public void stop(){
		// Only clears the flag. The thread finishes its current read, flushes, closes the file and
		// then sends message 1.
		recording = false;
	}
	
	public boolean isRecording(){
		return recording;
	}
}
