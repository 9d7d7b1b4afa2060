/*
 * Wraps methods of the native library "core", which is loaded once when the class is initialized;
 * `loaded` records whether that worked. Each public method returns a fallback ("" for strings, 0
 * for the int, null for bytes) when the library is absent or the native call throws, so callers
 * never see an exception from here.
 */
package com.dorvaro.mirror;

import collections.Clock;

public final class Nativo {
    public static final Nativo INSTANCE = new Nativo();
    public static final boolean loaded;

    static {
        boolean z;
        try {
            System.loadLibrary("core");
            z = true;
        } catch (Throwable e) {
            z = false;
        }
        loaded = z;
    }

    private final native byte[] descifra(byte[] bArr, byte[] bArr2);

    private final native String k();

    private final native String k1();

    private final native int n();

    private final native String v(String str, String str2);

    /**
     * Splits the input into its first 12 bytes and the remainder and passes both to the native
     * call; inputs of 12 bytes or fewer return null. Example: a 40-byte input becomes a 12-byte
     * array and a 28-byte array.
     */
    public final byte[] decrypt(byte[] bArr) {
        if (!loaded || bArr.length <= 12) {
            return null;
        }
        try {
            return descifra(Clock.copyRange(bArr, 0, 12), Clock.copyRange(bArr, 12, bArr.length));
        } catch (Throwable e) {
            return null;
        }
    }

    public final String getKey() {
        if (!loaded) {
            return "";
        }
        try {
            return k();
        } catch (Throwable e) {
            return "";
        }
    }

    public final String getToken() {
        if (!loaded) {
            return "";
        }
        try {
            return k1();
        } catch (Throwable e) {
            return "";
        }
    }

    public final int getCode() {
        if (!loaded) {
            return 0;
        }
        try {
            return n();
        } catch (Throwable e) {
            return 0;
        }
    }

    public final String transform(String str, String str2) {
        if (!loaded) {
            return "";
        }
        try {
            return v(str, str2);
        } catch (Throwable e) {
            return "";
        }
    }
}
