package com.dorvaro.mirror;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of StartupProvider mode 19, which derives a 24-byte key from an embedded secret.
 * This build carries no cipher for that secret: transform always fails, so mode 19 keeps its
 * failure branch (the caller gets the exception) and the secret stays unread.
 */
public final class CipherHelper {
    public static final CipherHelper INSTANCE = new CipherHelper();

    private CipherHelper() {
    }

    /** The UTF-8 bytes of text. */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Bytes of a hex string (two digits a byte); an odd length or a non-hex digit throws IllegalArgumentException. */
    public static byte[] hexDecode(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + hex.substring(2 * i, 2 * i + 2));
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    /** Symmetric cipher step (mode 2 = decrypt). Not available in this build: always throws. */
    public static byte[] transform(int mode, byte[] key, byte[] data) {
        throw new UnsupportedOperationException("CipherHelper: no cipher in this build (mode " + mode + ")");
    }
}
