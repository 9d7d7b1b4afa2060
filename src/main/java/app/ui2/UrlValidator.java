/*
 * Provides the static check normalizeHttpsUrl, which limits the host length and matches the host
 * against hostPattern. The class also holds image path prefixes and a volatile timestamp that this
 * method does not read.
 */
package app.ui2;

import collections.ListUtils2;

import java.util.List;
import java.util.Locale;

import text.TextPattern;
import text.StringUtils;
import text.StringUtils2;

public abstract class UrlValidator {
    public static volatile long lastCheckTime = 0;

    public static final List imagePathPrefixes = ListUtils2.of(new String[]{"/vod/cartel/", "/vod/cartelg/", "/vod/ancha/", "/vod/fondo/", "/vod/logo/", "/logos/"});
    /**
     * Each dot-separated label has 1 to 63 lowercase letters, digits or hyphens, and it can't
     * start or end with a hyphen. At least two labels are required, so "localhost" fails.
     */
    public static final TextPattern hostPattern = new TextPattern("^[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?)+$");

    // Returns the lowercase host of an https URL when it is a valid domain whose last label has a letter, else null.
    public static String normalizeHttpsUrl(String url) {
        String trimmed = null;
        if (url != null) {
            trimmed = StringUtils.trim(url).toString();
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (!StringUtils2.startsWith(trimmed, "https://", true)) {
            return null;
        }
        String strLowerCase = StringUtils.substringBefore(trimmed.substring(8), "/").toLowerCase(Locale.ROOT);
        strLowerCase.getClass();
        if (strLowerCase.length() > 253 || !hostPattern.matches(strLowerCase)) {
            return null;
        }
        String topLabel = StringUtils.substringAfterLast(strLowerCase, '.', strLowerCase);
        for (int i = 0; i < topLabel.length(); i++) {
            char cCharAt = topLabel.charAt(i);
            if ('a' <= cCharAt && cCharAt < '{') {
                return strLowerCase;
            }
        }
        return null;
    }

}
