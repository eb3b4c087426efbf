/*
 * Background thread that records mono 16-bit PCM from the microphone at the recorder's sample
 * rate, encodes it to MP3 through SimpleLame and streams the encoded bytes into
 * recorder.outputPath. Mp3Recorder.start creates it, and the read loop runs while
 * recorder.recording is true, so Mp3Recorder.stop ends it. The thread sets that flag true once the
 * output file is open and clears it when it finishes. Errors end the work early and are reported
 * to the optional handler, and every path after encoder setup closes the encoder.
 */
package com.vallador.zettygmp;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.vallador.zettygmp.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class RecordThread extends Thread {

    final Mp3Recorder recorder;

    RecordThread(Mp3Recorder recorder) {
        this.recorder = recorder;
    }

    // Status messages to the handler: 0 started, 1 finished, 2-8 errors.
    public final void run() {
        // The urgent-audio priority keeps reads ahead of the recorder's buffer.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // A negative result is an error code.
        int minBufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // No AudioRecord exists yet on this path, so there is nothing to release.
        if (minBufferSize < 0) {
            if (recorder.handler != null) {
                recorder.handler.sendEmptyMessage(2);
            }
            return;
        }
        // The internal buffer is twice the minimum for headroom.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, recorder.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
        // Holds sampleRate * 2 * 1 * 5 shorts, which is 80000 at the default 8000 Hz, or 10 s of
        // mono samples.
        short[] buffer = new short[(((recorder.sampleRate * 2) * 1) * 5)];
        // For the default rate this is 7200 + 80000 * 2.0 * 1.25 = 207200 bytes of room for
        // encoded output.
        byte[] mp3buffer = new byte[((int) (7200.0d + (((double) buffer.length) * 2.0d * 1.25d)))];
        FileOutputStream output;
        try {
            output = new FileOutputStream(new File(recorder.outputPath));
        } catch (FileNotFoundException e) {
            if (recorder.handler != null) {
                recorder.handler.sendEmptyMessage(3);
            }
            // The AudioRecord already exists here and is released before returning; the encoder
            // has not been initialised yet.
            audioRecord.release();
            return;
        }
        // SimpleLame.close in the outer finally pairs with this call on every later path,
        // including the startRecording failure.
        SimpleLame.initEncoder(recorder.sampleRate, recorder.sampleRate, recorder.tag);
        // The flag is set only now, so the early returns above leave it false and start() can be
        // tried again.
        recorder.recording = true;
        try {
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(4);
                }
                audioRecord.release();
                try {
                    output.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return;
            }
            try {
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(0);
                }

                int readSize = 0;
                while (recorder.recording) {
                    // Blocks until up to minBufferSize samples arrive, so clearing recording ends
                    // the loop only after the current read returns.
                    readSize = audioRecord.read(buffer, 0, minBufferSize);

                    if (readSize < 0) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(5);
                        }
                        break;
                    } else if (readSize != 0) {
                        // The same buffer is passed for both input channels; the result is how
                        // many bytes of mp3buffer to write, and zero writes nothing.
                        int encodedSize = SimpleLame.encode(buffer, buffer, readSize, mp3buffer);
                        if (encodedSize < 0) {
                            if (recorder.handler != null) {
                                recorder.handler.sendEmptyMessage(6);
                            }
                            break;
                        } else if (encodedSize != 0) {
                            try {
                                output.write(mp3buffer, 0, encodedSize);//write to file
                            } catch (IOException e) {
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(7);
                                }
                                break;
                            }
                        }
                    }
                }
                // The flush runs however the loop ended, whether by stop() or by a read, encode or
                // write error, and readSize is reused for the flushed byte count.
                readSize = SimpleLame.flush(mp3buffer);
                if (readSize < 0) {
                    if (recorder.handler != null) {
                        recorder.handler.sendEmptyMessage(6);
                    }
                }
                if (readSize > 0) {
                    try {
                        output.write(mp3buffer, 0, readSize);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(7);
                        }
                    }
                }
                // A failed close only sends message 8; the finished message is still sent
                // afterwards.
                try {
                    output.close();
                } catch (IOException e) {
                    if (recorder.handler != null) {
                        recorder.handler.sendEmptyMessage(8);
                    }
                }
            } finally {
                // stop() is reached only after startRecording succeeded, because that failure path
                // releases the AudioRecord and returns before this try.
                audioRecord.stop();
                audioRecord.release();
            }
        } finally {
            // Clears the flag even after errors, so a later start() can begin a new recording.
            SimpleLame.close();
            recorder.recording = false;
        }
        // Sent after a normal stop and after loop errors, but not after any of the early returns
        // above.
        if (recorder.handler != null) {
            recorder.handler.sendEmptyMessage(1);
        }
    }
}
