package app.ui2;

import android.content.Context;

import app.Notice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import tuples.Pair2;

/** The seal notice, the debug.misstreams.* properties and plain text downloads. */
public final class SealManager {
    public static final SealManager INSTANCE = new SealManager(), instance = INSTANCE;
    public static volatile Context appContext;
    public static volatile Notice notice;

    private SealManager() {}

    /** The trimmed system property name (android SystemProperties, else the JVM's), "" when unset or unreadable. */
    public static String getDebugProperty(String name) {
        String value = null;
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            if (v instanceof String) value = (String) v;
        } catch (Throwable e) {
        }
        if (value == null || value.trim().length() == 0) value = System.getProperty(name, "");
        return value.trim();
    }

    /**
     * Parses the saved notice {"texto": …, "hasta": ms}. "" gives (null, null); malformed JSON, a missing text or a
     * negative "hasta" gives (null, reason).
     */
    public static Pair2 parseNotice(String json) {
        if (json == null || json.trim().length() == 0) return new Pair2(null, null);
        try {
            JSONObject o = new JSONObject(json);
            String text = o.optString("texto", "").trim();
            long until = o.optLong("hasta", 0L);
            if (text.length() == 0) return new Pair2(null, "sin texto");
            if (until < 0) return new Pair2(null, "hasta inválido");
            return new Pair2(new Notice(text, until), null);
        } catch (Exception e) {
            return new Pair2(null, String.valueOf(e.getMessage()));
        }
    }

    /** Makes notice the current one unless it has already expired. */
    public static void applyNotice(Notice n) {
        if (n != null && !n.expired(System.currentTimeMillis())) notice = n;
    }

    /** The body of a GET of url when it answers 2xx, else null. */
    public static String fetchText(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
