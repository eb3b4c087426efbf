/*
 * Encodes 16-bit mono PCM to MP3 through jump3r with one static encoder. initEncoder wires the
 * library's modules and sets the flags and ID3 title; then encode runs per chunk of samples, flush
 * runs once to emit the last frames, and close releases the encoder. The Lame instance and its
 * flags are shared static state, so calls must follow that order and only one recording can be
 * encoded at a time; calling encode or flush before initEncoder fails on the null fields.
 */
package com.vallador.zettygmp.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * A mono MP3 encoder (32 kbps CBR) for voice recordings, one at a time, on jump3r, the Java port of
 * LAME. The sample arrays are 16-bit PCM; the mp3 buffers receive the encoded bytes.
 */
public final class SimpleLame {
	private static Lame lame;
	private static LameGlobalFlags flags;

	/**
	 * Sets up the encoder; tag becomes the recording's ID3 title.
	 */
	public static void initEncoder(int inSampleRate, int outSampleRate, String tag) {
		lame = new Lame();
		GainAnalysis gainAnalysis = new GainAnalysis();
		BitStream bitStream = new BitStream();
		Presets presets = new Presets();
		QuantizePVT quantizePvt = new QuantizePVT();
		Quantize quantize = new Quantize();
		VBRTag vbrTag = new VBRTag();
		Version version = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir reservoir = new Reservoir();
		Takehiro takehiro = new Takehiro();
		Parse parse = new Parse();
		MPGLib mpgLib = new MPGLib();
		Interface mpgInterface = new Interface();
		Common common = new Common();
		// Each setModules call hands a jump3r module the other modules it calls, and all of them
		// are linked before the encoder is used.
		lame.setModules(gainAnalysis, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3, mpgLib);
		bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
		id3.setModules(bitStream, version);
		presets.setModules(lame);
		quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
		quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
		reservoir.setModules(bitStream);
		takehiro.setModules(quantizePvt);
		vbrTag.setModules(lame, bitStream, version);
		new GetAudio().setModules(parse, mpgLib);
		parse.setModules(version, id3, presets);
		mpgLib.setModules(mpgInterface, common);
		mpgInterface.setModules(vbrTag, common);

		// lame_init returns default flags, and the assignments below override them.
		// lame_init_params comes last so it sees every setting made here, including the ID3 title.
		flags = lame.lame_init();
		flags.num_channels = 1;
		flags.in_samplerate = inSampleRate;
		flags.out_samplerate = outSampleRate;
		flags.mode = MPEGMode.MONO;
		// With VBR off, the stream is constant bitrate at brate, 32 kbps.
		flags.VBR = VbrMode.vbr_off;
		flags.brate = 32;
		flags.quality = 5;
		id3.id3tag_init(flags);
		if (tag != null) {
			id3.id3tag_set_title(flags, tag);
		}
		lame.lame_init_params(flags);
	}

	/**
	 * Returns the number of bytes written to mp3buf, or a negative number on error.
	 */
	public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
		int[] left = new int[samples];
		int[] right = new int[samples];
		// Both input arrays are read for samples entries, so each must hold at least that many.
		for (int i = 0; i < samples; i++) {
			// Shifting left by 16 scales each 16-bit sample to the 32-bit range the int encoder
			// takes: 1 becomes 65536, and -32768 becomes Integer.MIN_VALUE.
			left[i] = bufferLeft[i] << 16;
			right[i] = bufferRight[i] << 16;
		}
		return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
	}

	/**
	 * Writes out the frames still held, returning their byte count or a negative number on error.
	 */
	public static int flush(byte[] mp3buf) {
		// Call once after the last encode; mp3buf is filled from offset 0 up to its length.
		return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
	}

	public static void close() {
		lame.lame_close(flags);
	}
}
