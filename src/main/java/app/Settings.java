package app;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Remote settings: the flat dotted keys of ajustes.json ("motor.cojin_min_ms", "cine.temporada" …), loaded by
 * MisStreamsApp into values. Every getter falls back to its default when the key is absent or of the wrong type.
 */
public final class Settings {
    public static final Settings INSTANCE = new Settings(), instance = INSTANCE;
    public static volatile File filesDir;
    public static volatile JSONObject values = new JSONObject();
    public static volatile String valuesJson = "";
    public static volatile String skyConfigJson = "";

    private Settings() {}

    public static Object raw(String key) {
        JSONObject v = values;
        return v == null || key == null ? null : v.opt(key);
    }

    /** The text at key, or def when it is absent, not text or blank. */
    public static String getString(String key, String def) {
        Object v = raw(key);
        return v instanceof String && ((String) v).trim().length() > 0 ? (String) v : def;
    }

    /** The number at key (a JSON number or numeric text), def otherwise; either is clamped into [min, max]. */
    public static long getLong(long def, long min, long max, String key) {
        Object v = raw(key);
        long n = def;
        if (v instanceof Number) n = ((Number) v).longValue();
        else if (v instanceof String) {
            try { n = Long.parseLong(((String) v).trim()); } catch (NumberFormatException e) { }
        }
        return Math.max(min, Math.min(max, n));
    }

    public static double getDouble(String key, double def, double min, double max) {
        Object v = raw(key);
        double n = def;
        if (v instanceof Number) n = ((Number) v).doubleValue();
        else if (v instanceof String) {
            try { n = Double.parseDouble(((String) v).trim()); } catch (NumberFormatException e) { }
        }
        return Double.isNaN(n) ? def : Math.max(min, Math.min(max, n));
    }

    /** true/false, "true"/"false", "1"/"0" or a number (non-zero is true); def otherwise. */
    public static boolean getBoolean(String key, boolean def) {
        Object v = raw(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v instanceof String) {
            String s = ((String) v).trim().toLowerCase(Locale.ROOT);
            if (s.equals("true") || s.equals("1")) return true;
            if (s.equals("false") || s.equals("0")) return false;
        }
        return def;
    }

    /** The object at key as lowercased name → value clamped into [min, max]; entries that are not numbers are skipped. */
    public static Map getLongMap(long min, long max, String key) {
        HashMap<String, Long> map = new HashMap<>();
        Object v = raw(key);
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String name = it.next();
                Object n = o.opt(name);
                if (n instanceof Number) map.put(name.toLowerCase(Locale.ROOT), Math.max(min, Math.min(max, ((Number) n).longValue())));
            }
        }
        return map;
    }
}
