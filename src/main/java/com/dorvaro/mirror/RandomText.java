package com.dorvaro.mirror;

import java.util.Random;

/** Random lower-case letters and digits. */
public final class RandomText {
    public static final RandomText INSTANCE = new RandomText();
    static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String generate(Random random, int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return out.toString();
    }
}
