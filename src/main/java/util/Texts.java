package util;

import java.text.Normalizer;
import java.util.Locale;

/** Text keys for comparisons. */
public final class Texts {
    private Texts() {
    }

    /**
     * Lower case, accents stripped, runs of blanks as one space, trimmed: " Fútbol  HD" gives
     * "futbol hd". Null gives "".
     */
    public static String normalize(String text) {
        if (text == null) return "";
        String lower = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                .replaceAll("\\p{Mn}+", "");
        return lower.replaceAll("\\s+", " ").trim();
    }
}
