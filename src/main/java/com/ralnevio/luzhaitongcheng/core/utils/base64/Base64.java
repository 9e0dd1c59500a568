/*
 * Encodes bytes to padded standard Base64 and decodes them back, using one 64-symbol alphabet plus
 * a reverse lookup table that the static block builds from it when the class loads.
 */
package com.ralnevio.luzhaitongcheng.core.utils.base64;

/**
 * 标准Base64编码(RFC 4648，带=补位，不换行)
 */
public class Base64 {

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    /**
     * Maps each ASCII code to its 6-bit value, or to -1 for bytes outside the alphabet; decode
     * skips any byte that maps to -1.
     */
    private static final int[] DECODE = new int[128];

    static {
        for (int i = 0; i < DECODE.length; i++) {
            DECODE[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE[ALPHABET[i]] = i;
        }
    }

    public static byte[] encode(byte[] data) {
        // Each 3-byte group, including a final partial one, yields 4 symbols; for example, 4 input
        // bytes give (4+2)/3*4 = 8 output bytes.
        byte[] out = new byte[(data.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            out[o++] = ALPHABET[b0 >> 2];
            out[o++] = ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)];
            // Missing trailing bytes are read as 0, and the output positions they would fill
            // become '='; one leftover byte ends in two '=' and two leftover bytes end in one.
            out[o++] = i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : (byte) '=';
            out[o++] = i + 2 < data.length ? ALPHABET[b2 & 0x3f] : (byte) '=';
        }
        return out;
    }

    /**
     * 跳过字母表以外的字节(如换行)，遇到=结束
     */
    public static byte[] decode(byte[] data) {
        // This is an upper bound on the output size; the +3 covers input whose length is not a
        // multiple of 4, and the array is trimmed to o bytes at the end.
        byte[] out = new byte[data.length / 4 * 3 + 3];
        int o = 0;
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            if (b == '=') {
                break;
            }
            int v = b >= 0 && b < DECODE.length ? DECODE[b] : -1;
            if (v < 0) {
                continue;
            }
            // Collects 6 bits per symbol and emits a byte whenever at least 8 are pending; fewer
            // than 8 leftover bits are dropped, and high bits shifted out of the int do no harm
            // because only the low byte of buffer >> bits is kept.
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[o++] = (byte) (buffer >> bits);
            }
        }
        byte[] result = new byte[o];
        System.arraycopy(out, 0, result, 0, o);
        return result;
    }
}
