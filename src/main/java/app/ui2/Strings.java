package app.ui2;

import android.graphics.Color;

import app.Settings;

/**
 * The app's texts and tunables. A text lives in ajustes.json under its dotted key and replaces the built-in
 * fallback; "{name}" placeholders are filled from the pairs (g7.d_2, tuples.Pair2 or kotlin.Pair, also inside an
 * array). Numbers and flags are read from the same file through Settings, clamped to the caller's bounds.
 */
public final class Strings {
    public static final Strings INSTANCE = new Strings(), instance = INSTANCE;
    public static final String DEFAULT_TEXT = "", FALLBACK_TEXT = "";

    private Strings() {}

    public static String get(String key, String fallback, Object... pairs) {
        String text = Settings.getString(key, fallback == null ? "" : fallback);
        return pairs.length == 0 ? text : fill(text, pairs);
    }

    private static String fill(String text, Object[] pairs) {
        for (Object p : pairs) {
            if (p instanceof Object[]) { text = fill(text, (Object[]) p); continue; }
            Object name, value;
            if (p instanceof g7.d_2) { name = ((g7.d_2) p).n; value = ((g7.d_2) p).o; }
            else if (p instanceof kotlin.Pair) { name = ((kotlin.Pair<?, ?>) p).getFirst(); value = ((kotlin.Pair<?, ?>) p).getSecond(); }
            else continue;
            text = text.replace("{" + name + "}", String.valueOf(value));
        }
        return text;
    }

    public static String text(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    public static String getString(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    public static String h(String key, String fallback) { return get(key, fallback); }

    public static String configString(String key, String fallback) { return get(key, fallback); }

    public static String format(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    public static String getFormatted(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    public static String translate(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    public static String textWithArgs(String key, String fallback, Object... pairs) { return get(key, fallback, pairs); }

    /** The colour at key ("#RRGGBB" or "#AARRGGBB"), else def. */
    public static int color(String key, String def) {
        try {
            return Color.parseColor(Settings.getString(key, def).trim());
        } catch (IllegalArgumentException e) {
            return Color.parseColor(def);
        }
    }

    public static boolean getBoolean(String key, boolean def) { return Settings.getBoolean(key, def); }

    public static boolean getFlag(String key, boolean def) { return Settings.getBoolean(key, def); }

    public static boolean getBool2(String key, boolean def) { return Settings.getBoolean(key, def); }

    public static boolean flag(String key, boolean def) { return Settings.getBoolean(key, def); }

    public static long getLong(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static long getNum(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static long getClampedLong(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static long configLong(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static long clampedLong(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static long e(long def, long min, long max, String key) { return Settings.getLong(def, min, max, key); }

    public static double getDouble(String key, double def, double min, double max) { return Settings.getDouble(key, def, min, max); }
}
