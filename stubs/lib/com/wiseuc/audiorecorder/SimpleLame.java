/*
 * Stand-in for SimpleLame (com.wiseuc.audiorecorder), a JNI wrapper of the native LAME MP3 encoder.
 * The native library can't be had here, so this is a plain stand-in: init keeps the settings,
 * encode and flush produce no MP3 bytes (they return 0, the number of bytes written to the
 * output buffer).
 */
package com.wiseuc.audiorecorder;

public class SimpleLame {

    private static int inSampleRate;
    private static int outChannels;
    private static int outSampleRate;
    private static int outBitrate;

    private SimpleLame() {
    }

    public static void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate) {
        SimpleLame.inSampleRate = inSampleRate;
        SimpleLame.outChannels = outChannels;
        SimpleLame.outSampleRate = outSampleRate;
        SimpleLame.outBitrate = outBitrate;
    }

    /** Encodes samples of the left and right channel into mp3buf; returns the bytes written. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    /** Writes what the encoder still holds into mp3buf; returns the bytes written. */
    public static int flush(byte[] mp3buf) {
        return 0;
    }
}
