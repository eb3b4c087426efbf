/*
 * Checks Mp3Recorder against Robolectric's ShadowAudioRecord: a synthetic tone is fed as
 * microphone input, recorded to a file, then decoded with jump3r's LameDecoder to prove the MP3
 * holds sound and ends with the given tag title. The recorder reports progress through a Handler
 * on the main looper whose message codes collect in messages, and await polls for a code while
 * idling that looper. The tests expect code 0 after start, 1 after stop and 3 when the file cannot
 * be written. The audio source is cleared after every test.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.os.*;
import de.sciss.jump3r.lowlevel.LameDecoder;
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Filled on the main looper by the recorder's handler and read by the test thread only between
     * idles.
     */
    private final List<Integer> messages = new ArrayList<Integer>();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private Mp3Recorder recorder(String path) {
        Mp3Recorder recorder = new Mp3Recorder();
        recorder.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // The second argument ends up in the file's trailing ID3v1 tag, which the first test reads
        // back.
        recorder.setFilePaths(path, "take it easy");
        return recorder;
    }

    private void await(int what) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; a timeout returns quietly and leaves the
        // failure to the caller's assertions.
        for (int i = 0; i < 500 && !messages.contains(what); i++) {
            Thread.sleep(20);
            // Idling delivers handler messages the recorder posted from its own thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordsTheMicrophoneAsMp3() throws Exception {
        // The microphone hears a 440 Hz tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // t keeps counting across reads, so the sine wave continues without a jump between
            // buffers.
            int t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    // A 440 Hz sine sampled at 8000 per second with amplitude 8000, a quarter of
                    // the 16-bit range.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 8000.0));
                }
                // Every read is filled in full, so the recorder never sees a short read.
                return size;
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "exprec1.mp3");
        Mp3Recorder recorder = recorder(file.getAbsolutePath());
        recorder.start();
        await(0);
        // About half a second of tone is recorded before stopping.
        Thread.sleep(500);
        recorder.stop();
        await(1);
        assertEquals(0, (int) messages.get(0));
        assertEquals(1, (int) messages.get(messages.size() - 1));

        byte[] mp3 = Files.readAllBytes(file.toPath());
        // An ID3v1 tag fills the last 128 bytes and begins with TAG followed by the title, so
        // these 15 bytes hold TAG and the given title.
        assertEquals("TAGtake it easy", new String(mp3, mp3.length - 128, 15, "ISO-8859-1"));
        LameDecoder decoder = new LameDecoder(file.getAbsolutePath());
        // Each decode call fills this buffer, which is read as 2304 little-endian 16-bit samples.
        ByteBuffer pcm = ByteBuffer.allocate(4608).order(ByteOrder.LITTLE_ENDIAN);
        long loudness = 0;
        for (int frame = 0; frame < 8; frame++) {
            decoder.decode(pcm, true);
            // The whole capacity is summed for eight calls, 18432 samples, so the 1000000
            // threshold needs an average magnitude above about 54, which silence would not reach.
            for (int i = 0; i < pcm.capacity(); i += 2) {
                loudness += Math.abs(pcm.getShort(i));
            }
        }
        decoder.close();
        assertTrue(loudness > 1000000);
    }

    @Test
    public void anUnwritablePathReportsTheFileError() throws Exception {
        // The directory does not exist, so the file cannot be created and the first message must
        // be code 3.
        recorder("/no/such/dir/exprec2.mp3").start();
        await(3);
        assertEquals(3, (int) messages.get(0));
    }
}
