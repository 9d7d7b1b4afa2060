/*
 * Holds an access token for one stream URL and renews it from an endpoint described by a JSON
 * configuration. The constructor reads the configuration keys, takes the starting token from the
 * source URL's query string, works out a channel name from the source path or the referer, and
 * fills the {origen} and {canal} placeholders of the endpoint URL. fetchToken later calls that
 * endpoint and, on success, replaces token, ttlSeconds and fetchedAtMillis together, while
 * currentUrl splices whatever token is current back into the source URL. The success and failure
 * counters are updated only by fetchToken and newFailure.
 */
package app.ui2;

import android.net.Uri;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Keeps the access token of a stream URL and renews it from the endpoint
 * described by the JSON configuration.
 */
public final class TokenProvider {

    public static final LruMap cache = new LruMap(16, 0.75F, true, 0);

    public final String sourceUrl;
    public final String referer;
    public final JSONObject config;
    public final String paramName;
    public final String method;
    public final Object headers;
    public final String channel;
    public final String tokenUrl;
    /**
     * Read from "antes_s" (default 60) and passed to v1.q_2.f together with the bounds 10 and 120.
     */
    public final int refreshBeforeSeconds;
    public final int lifetimeSeconds;
    /**
     * Group 1 holds the "?" or "&", the parameter name and "=", and the rest of the match is the
     * value up to the next "&" or "#", so the value can be swapped while the prefix is kept.
     */
    public final c8.i_2 paramPattern;
    /**
     * The token, its fetch time and its lifetime are volatile so a thread reading them sees the
     * values written last by fetchToken.
     */
    public volatile String token;
    public volatile long fetchedAtMillis;
    public volatile int ttlSeconds;
    public int successes;
    /**
     * Incremented by newFailure and reset to zero by a successful fetch, so it counts failures
     * since the last success.
     */
    public int failures;
    public long lastUpdate;

    public TokenProvider(String s, String referer, JSONObject json) {
        this.config = json;
        this.sourceUrl = s;
        this.referer = referer;
        String string = json.optString("param");
        this.paramName = c8.k_2.F0(string) ? "token" : string;
        String string2 = json.optString("metodo");
        // Upper-cased with Locale.ROOT so a configured "post" still equals the exact "POST" that
        // fetchToken compares against, whatever the device locale.
        String upperCase = (c8.k_2.F0(string2) ? "POST" : string2).toUpperCase(Locale.ROOT);
        this.method = upperCase;
        JSONObject optJSONObject = json.optJSONObject("cabeceras");
        // Each key of "cabeceras" maps to its value read as a string; the LinkedHashMap keeps the
        // configuration's key order, which is the order fetchToken sets them. Without the object
        // the map is empty.
        if (optJSONObject != null) {
            Iterator<String> keys = optJSONObject.keys();
            kotlin.sequences.Sequence keySequence = kotlin.sequences.SequencesKt.asSequence(keys);
            Map linkedHashMap = new LinkedHashMap();
            Iterator iterator = keySequence.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                linkedHashMap.put(next, optJSONObject.optString((String) next));
            }
            this.headers = linkedHashMap;
        } else {
            this.headers = kotlin.collections.MapsKt.emptyMap();
        }
        this.refreshBeforeSeconds = v1.q_2.f(json.optInt("antes_s", 60), 10, 120);
        // Used both as the starting ttlSeconds and as the fallback whenever the response gives no
        // positive lifetime.
        this.lifetimeSeconds = json.optInt("vida_s", 300);
        // Token already present in the source URL, if any.
        Pattern tokenPattern = Pattern.compile("[?&]" + Pattern.quote(paramName) + "=([^&#]+)");
        // For "...s.m3u8?a=1&token=ab%2Bc#x" with the default name, group 1 is "ab%2Bc", which
        // decodes to "ab+c". URLDecoder would also turn a literal "+" into a space.
        Matcher matcher = tokenPattern.matcher(s);
        c8.f_2 found = b9.b_2.e(matcher, 0, s);
        String str = "";
        if (found != null) {
            c8.e group = (c8.e) found.a();
            str = (String) group.get(1);
            if (str != null) {
                try {
                    // If decoding throws, the exception is swallowed and the still-encoded value
                    // is kept.
                    str = URLDecoder.decode(str, "UTF-8");
                } catch (Exception unused) {
                }
                if (str == null) {
                    str = "";
                }
            } else {
                str = "";
            }
        }

        // With no such parameter in the source URL, the starting token is the empty string.
        this.token = str;
        // uptimeMillis is monotonic, so changes to the wall clock do not move the token's age.
        this.fetchedAtMillis = SystemClock.uptimeMillis();
        this.ttlSeconds = this.lifetimeSeconds;
        this.paramPattern = new c8.i_2(a1.b_2.i("([?&]", Pattern.quote(this.paramName), "=)[^&#]*"));
        // The optional "canal" regex is matched against the source URL's path, and group 1 of its
        // first match becomes the channel. Any exception from compiling or matching is swallowed
        // and leaves group2 null, so the referer fallback below runs.
        String optString = this.config.optString("canal");
        if (c8.k_2.F0(optString)) {
            optString = null;
        }
        String str2 = "";
        String group2 = null;
        if (optString != null) {
            try {
                Pattern regex = Pattern.compile(optString);
                String str3 = Uri.parse(this.sourceUrl).getPath();
                if (str3 == null) {
                    str3 = "";
                }
                Matcher matcher2 = regex.matcher(str3);
                c8.f_2 found2 = b9.b_2.e(matcher2, 0, str3);
                if (found2 != null) {
                    group2 = (String) h7.i_2.p0(1, found2.a());
                }
            } catch (Exception unused2) {
            }
        }
        // Without a match, the channel is the last path segment of the referer.
        if (group2 == null) {
            try {
                // A referer whose last segment is "espn%202" yields the channel "espn 2". If
                // parsing or decoding throws, str2 stays empty and so does the channel.
                String str4 = Uri.parse(this.referer).getLastPathSegment();
                String decode = URLDecoder.decode(str4 == null ? "" : str4, "UTF-8");
                str2 = decode;
            } catch (Exception unused3) {
            }
            group2 = str2;
        }
        this.channel = group2;

        String url = this.config.optString("url");
        Uri parse = Uri.parse(this.sourceUrl);
        String origin = a1.b_2.B(parse.getScheme(), "://", parse.getEncodedAuthority());

        // The {origen} placeholder is filled first and {canal} second, using the URL-encoded
        // channel, or the raw channel if encoding throws. {pase} is left for fetchToken because
        // the token changes between requests.
        String withOrigin = c8.s_2.s0(url, "{origen}", origin, false);
        String encodedChannel;
        try {
            encodedChannel = URLEncoder.encode(this.channel, "UTF-8");
        } catch (Exception unused4) {
            encodedChannel = this.channel;
        }
        this.tokenUrl = c8.s_2.s0(withOrigin, "{canal}", encodedChannel, false);
    }


    /**
     * Returns the source URL carrying the current token, URL-encoded so that a space becomes "+".
     * When paramPattern's a() accepts the source, the existing value is rewritten through f with a
     * MatchReplacer. Otherwise the parameter is appended after "&" or "?", the choice made by
     * c8.k_2.w0(source, '?').
     */
    public final String currentUrl() {
        try {
            String encode = URLEncoder.encode(this.token, "UTF-8");
            c8.i_2 pattern = this.paramPattern;
            if (pattern.a(this.sourceUrl)) {
                return pattern.f(this.sourceUrl, new MatchReplacer(encode, 7));
            }
            String source = this.sourceUrl;
            return source + (c8.k_2.w0(source, '?') ? "&" : "?") + this.paramName + "=" + encode;
        } catch (Throwable thrown) {
            // Rethrows the checked encoding exception unchanged without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counts the failure and reports the elapsed time and the reason, with 0 in the place where a
     * success passes ttlSeconds.
     */
    public final PositionLabel newFailure(long dt, String causa) {
        this.failures++;
        return new PositionLabel(dt, 0, causa);
    }

    /**
     * Calls the endpoint once, synchronously, so it must run off the main thread. {pase} is filled
     * here with the current token URL-encoded. A 2xx JSON reply carrying the token field replaces
     * token and lifetime. Every other outcome inside the inner try becomes a failure result
     * instead of an exception.
     */
    public final PositionLabel fetchToken() {
        try {
            long startedAt = SystemClock.uptimeMillis();
            String requestUrl = c8.s_2.s0(this.tokenUrl, "{pase}", URLEncoder.encode(this.token, "UTF-8"), false);
            HttpURLConnection httpURLConnection = (HttpURLConnection)
                new URL(requestUrl).openConnection();
            try {
                httpURLConnection.setRequestMethod(this.method);
                // Connect and read each allow 8 seconds, so a stalled endpoint can hold this call
                // for about 16 seconds.
                httpURLConnection.setConnectTimeout(8000);
                httpURLConnection.setReadTimeout(8000);
                StreamResolver2 streamResolver2 = StreamResolver2.INSTANCE;
                httpURLConnection.setRequestProperty("User-Agent", PlayerConfig.getUserAgent());
                if (!c8.k_2.F0(this.referer)) {
                    httpURLConnection.setRequestProperty("Referer", this.referer);
                }
                // Configured headers are set after User-Agent and Referer, so one with the same
                // name replaces those values.
                for (Object item : ((Map) this.headers).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }

                // Only for POST is a JSON body built from "cuerpo", with {canal} and then {pase}
                // filled in each string value. The token goes in raw here, not URL-encoded,
                // because it travels inside JSON.
                if (u7.h.a(this.method, "POST")) {
                    JSONObject json = new JSONObject();
                    JSONObject optJSONObject = this.config.optJSONObject("cuerpo");
                    if (optJSONObject == null) {
                        optJSONObject = new JSONObject();
                    }
                    Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String optString = optJSONObject.optString(key);

                        String valor = c8.s_2.s0(optString, "{canal}", this.channel, false);

                        json.put(key, c8.s_2.s0(valor, "{pase}", this.token, false));
                    }
                    // setDoOutput must be called before getOutputStream, or the connection refuses
                    // to open an output stream.
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");

                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    try {
                        String s = json.toString();
                        byte[] bytes = s.getBytes(c8.a_2.a);
                        outputStream.write(bytes);
                    } catch (Throwable th) {
                        android.support.v4.media.session.b_2.m(outputStream, th);
                        throw th;
                    }
                    outputStream.close();
                }

                // Reading the status sends the request, so elapsed covers the exchange up to the
                // status line but not the reading of the body.
                int responseCode = httpURLConnection.getResponseCode();
                long elapsed = SystemClock.uptimeMillis() - startedAt;
                if (200 <= responseCode && responseCode < 300) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    Charset charset = c8.a_2.a;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    String reader;
                    try {
                        reader = kotlin.io.TextStreamsKt.readText(bufferedReader);
                    } catch (Throwable th2) {
                        android.support.v4.media.session.b_2.m(bufferedReader, th2);
                        throw th2;
                    }
                    bufferedReader.close();

                    JSONObject json2;
                    try {
                        json2 = new JSONObject(reader);
                    } catch (Exception unused) {
                        return newFailure(elapsed, "no contestó JSON");
                    }
                    // The reply field holding the token is named by "campo" and defaults to
                    // "token".
                    String optString2 = this.config.optString("campo");
                    String str = c8.k_2.F0(optString2) ? "token" : optString2;

                    String template = json2.optString(str);

                    // A missing "success" counts as true. The fetch fails only when the reply says
                    // false explicitly or when c8.k_2.F0 flags the token field, and the server's
                    // "message" goes into the reason.
                    if (!json2.optBoolean("success", true) || c8.k_2.F0(template)) {
                        String string2 = json2.optString("message");
                        return newFailure(elapsed, "sin pase: " + c8.k_2.W0(60, string2));
                    }
                    this.token = template;
                    this.successes++;
                    this.failures = 0;
                    String optString3 = this.config.optString("vida");
                    // The lifetime field is named by "vida" and defaults to "expires_in".
                    // {"token":"abc","expires_in":120} stores "abc" with a 120 s lifetime, while
                    // 0, a negative value or a missing field falls back to lifetimeSeconds.
                    int optInt = json2.optInt(c8.k_2.F0(optString3) ? "expires_in" : optString3, this.lifetimeSeconds);
                    Integer num = optInt > 0 ? Integer.valueOf(optInt) : null;
                    this.ttlSeconds = num != null ? num.intValue() : this.lifetimeSeconds;
                    // The fetch time is taken after the reply arrives, so the new lifetime counts
                    // from receipt, not from the request.
                    this.fetchedAtMillis = SystemClock.uptimeMillis();
                    return new PositionLabel(elapsed, this.ttlSeconds, "");
                }
                return newFailure(elapsed, "HTTP " + responseCode);
            } catch (Exception e) {
                String cause = e.getClass().getSimpleName();
                String message = e.getMessage();
                return newFailure(SystemClock.uptimeMillis() - startedAt, cause + ": " + c8.k_2.W0(50, message != null ? message : ""));
            } finally {
                // Runs on every path out of the inner try, including the early failure returns.
                httpURLConnection.disconnect();
            }
        } catch (Throwable thrown) {
            // Exceptions from building the URL or opening the connection occur before the inner
            // try, so they reach the caller here instead of being counted as failures.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves untouched. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(x)".
        throw (T) thrown;
    }
}
