/*
 * Routes HTTP work for URLs whose host appears in hostMappings through a network engine chosen
 * once per process, and leaves every other URL to the caller's usual path. mappedHost decides
 * whether a URL qualifies. resolveEngine tries HttpEngineClient, Play Services Cronet or the
 * app-packaged Cronet provider in the order of enginePriority, and caches the first that works in
 * cronetEngine. openConnection3 and request both go through resolveEngine: the first falls back to
 * a plain URLConnection, and the second returns null so the caller proceeds on its own. The static
 * cronetEngine and engineTried fields are shared by every caller.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.ext.SdkExtensions;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

public final class CronetSupport {
    /**
     * The engine picked by resolveEngine, null until one succeeds; statusSuffix and request read
     * it without taking the lock, so it is volatile.
     */
    public static volatile HttpTransport cronetEngine;
    /**
     * Set at the start of the first resolveEngine call, before any check, so a failed or skipped
     * first attempt is never retried for the life of the process.
     */
    public static volatile boolean engineTried;
    public static final CronetSupport INSTANCE = new CronetSupport();
    /**
     * Keys must be lowercase, because mappedHost lowercases the URL host before its equality test.
     * The default is an immutable one-entry map, so any change has to replace the whole reference.
     */
    public static volatile Map hostMappings = Collections.singletonMap("strmd.st", "https://embed.st/");
    public static final g7.g_2 lazyEngine = new g7.g_2(new StartupProvider(14));
    /**
     * Default engine order for resolveEngine, used whenever the configured value is not one of
     * these names.
     */
    public static final List enginePriority = h7.j_2.Z(new String[]{"sistema", "gms", "embebido"});

    public static void logMessage(String msg) {
        Log.d("MisStreams", "RED-CHROME ".concat(msg));
    }

    /**
     * Builds a Cronet engine from the provider selected by kind. For Play-Services it first makes
     * sure the Play Services provider is installed, waiting at most three seconds; a timeout or
     * install error is logged and yields null. It then takes the first provider that passes
     * c8.k_2.v0 against kind and is enabled, and turns on HTTP/2 and Brotli.
     */
    public static a5.i_2 buildEngine(Context ctx, String kind) {
        Object obj;
        if (kind.equals("Play-Services")) {
            try {
                com.google.android.gms.common.internal.Preconditions.checkNotNull(ctx, "Context must not be null");
                com.google.android.gms.tasks.TaskCompletionSource installer = new com.google.android.gms.tasks.TaskCompletionSource();
                com.google.android.gms.tasks.Task task = installer.getTask();
                boolean loaded;
                synchronized (com.google.android.gms.net.CronetProviderInstaller.class) {
                    loaded = com.google.android.gms.net.CronetProviderInstaller.isInstalled();
                }
                // When the provider is already installed, the task completes at once and the await
                // below returns immediately; otherwise a separate thread performs the install and
                // completes the task.
                if (loaded) {
                    installer.setResult(null);
                } else {
                    new Thread(new c0.b_2(ctx, 9, installer)).start();
                }
                // Wait until Play Services has installed its Cronet provider.
                com.google.android.gms.tasks.Tasks.await(task, 3L, java.util.concurrent.TimeUnit.SECONDS);
            } catch (Exception e) {
                String msg = e.getMessage();
                logMessage("Play Services no instala Cronet: " + (msg != null ? c8.k_2.W0(80, msg) : null));
                return null;
            }
        }
        Iterable providers = CronetProvider.getAllProviders(ctx);
        Iterator iterator = providers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            Object element = iterator.next();
            CronetProvider provider = (CronetProvider) element;
            String name = provider.getName();
            if (c8.k_2.v0(name, kind, false) && provider.isEnabled()) {
                obj = element;
                break;
            }
        }
        CronetProvider pv = (CronetProvider) obj;
        // No usable provider: the full provider list is logged, and null lets resolveEngine move
        // on to the next engine.
        if (pv == null) {
            logMessage("proveedores: ".concat(h7.i_2.s0(providers, null, null, null, new ViewMapper(7), 31)));
            return null;
        }
        CronetEngine engine = pv.createBuilder().enableHttp2(true).enableBrotli(true).build();
        // The label passed along is embebido for App-Packaged and gms for any other kind,
        // including Play-Services.
        return new a5.i_2(Objects.requireNonNull(engine), 16, kind.equals("App-Packaged") ? "embebido" : "gms");
    }

    public static boolean isMappedUrl(String url) {
        return mappedHost(url) != null;
    }

    /**
     * For a mapped URL, returns a bracketed tag built from the current engine's user agent, or
     * with ninguno when there is no engine or no user agent; every other URL gets an empty string.
     */
    public static String statusSuffix(String url) {
        if (isMappedUrl(url)) {
            HttpTransport engine = cronetEngine;
            String name;
            if (engine == null || (name = engine.getUserAgent()) == null) {
                name = "ninguno";
            }
            return a1.b_2.i(" [red ", name, "]");
        }
        return "";
    }

    /**
     * Returns the mapped value for a mapped URL unless c8.k_2.F0 holds for it, and the caller's
     * original referer in every other case, which may itself be null.
     */
    public static String refererFor(String url, String original) {
        String mapped = mappedHost(url);
        return mapped == null ? original : (c8.k_2.F0(mapped) ? original : mapped);
    }

    /**
     * Returns the value of the first entry whose key matches the URL host, or null when nothing
     * matches. Any failure to parse the URL lands in the catch and counts as unmapped.
     */
    public static String mappedHost(String url) {
        String lowerCase;
        try {
            String host = new URL(url).getHost();
            lowerCase = host.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
        // Match the host itself or any of its subdomains.
        Iterator iterator = hostMappings.entrySet().iterator();
        Object found = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object element = iterator.next();
            Map.Entry entry = (Map.Entry) element;
            // When the map has several entries, the first match in its iteration order wins.
            if (lowerCase.equals(entry.getKey()) || c8.s_2.o0(lowerCase, "." + entry.getKey(), false)) {
                found = element;
                break;
            }
        }
        Map.Entry match = (Map.Entry) found;
        return match != null ? (String) match.getValue() : null;
    }

    /**
     * Opens a connection, going through the cached engine when the host is mapped. Any exception
     * on the engine path is swallowed and URL.openConnection is used instead. Failures on the
     * plain path, such as a malformed URL or a non-HTTP scheme that fails the cast, are rethrown
     * unchecked through sneakyThrow.
     */
    public final HttpURLConnection openConnection3(String url) {
        try {
            if (isMappedUrl(url)) {
                HttpTransport transport = resolveEngine();
                if (transport != null) {
                    try {
                        return transport.openConnection2(new URL(url));
                    } catch (Exception e) {
                        // fall back to a plain connection
                    }
                }
            }
            URLConnection connection = new URL(url).openConnection();
            return (HttpURLConnection) connection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * url decides whether the host is mapped, while requestUrl is what the engine actually
     * fetches; a null result means no engine request was made.
     */
    public final n1.q_2 request(String url, String requestUrl, Map headers, n1.b0_2 listener) {
        if (isMappedUrl(url)) {
            // Without an engine on the main thread: start a background thread and skip.
            if (u7.h.a(Looper.myLooper(), Looper.getMainLooper()) && cronetEngine == null) {
                new Thread(new MainTask(11)).start();
                return null;
            }
            // The mapped referer replaces any Referer the caller sent. The caller's map is copied
            // rather than changed, and the copy keeps the original header order.
            String referer = refererFor(url, (String) headers.get("Referer"));
            if (referer != null) {
                if (headers.isEmpty()) {
                    headers = Collections.singletonMap("Referer", referer);
                } else {
                    Map copy = new LinkedHashMap(headers);
                    copy.put("Referer", referer);
                    headers = copy;
                }
            }
            try {
                HttpTransport transport = resolveEngine();
                if (transport != null) {
                    return transport.request(requestUrl, headers, listener);
                }
            } catch (Exception e) {
                // no engine request; caller uses its default path
            }
        }
        return null;
    }

    /**
     * Returns the cached engine, or makes the single allowed attempt to build one. The red_chrome
     * setting is read through PlayerConfig.readDebugProperty, with Strings.h supplying the
     * fallback, and the attempt stops when u7.h.a(value, "no") holds. Example: a value of gms
     * tries only Play Services, while an empty value tries sistema, then gms, then embebido, and
     * keeps the first non-null result.
     */
    public final synchronized HttpTransport resolveEngine() {
        HttpTransport transport = cronetEngine;
        if (transport != null) {
            return transport;
        }
        if (engineTried) {
            return null;
        }
        engineTried = true;
        Context ctxLocal = ApiClient.appContext;
        if (ctxLocal == null) {
            return null;
        }
        String value = PlayerConfig.readDebugProperty("red_chrome", Strings.h("lab.red_chrome", ""));
        if (u7.h.a(value, "no")) {
            return null;
        }
        // A configured engine is tried alone; otherwise all in priority order.
        List list = enginePriority;
        Iterable order = list.contains(value) ? b9.b_2.F(value) : list;
        for (Iterator it = order.iterator(); it.hasNext();) {
            String engineName = (String) it.next();
            HttpTransport transport2;
            try {
                if (!u7.h.a(engineName, "sistema")) {
                    if (u7.h.a(engineName, "gms")) {
                        transport2 = buildEngine(ctxLocal, "Play-Services");
                    } else {
                        transport2 = buildEngine(ctxLocal, "App-Packaged");
                    }
                } else if (Build.VERSION.SDK_INT >= 34 && SdkExtensions.getExtensionVersion(31) >= 7) {
                    transport2 = new HttpEngineClient(ctxLocal);
                } else {
                    transport2 = null;
                }
            } catch (Throwable e) {
                String simpleName = e.getClass().getSimpleName();
                String message = e.getMessage();
                logMessage(engineName + " no arranca: " + simpleName + " " + (message != null ? c8.k_2.W0(120, message) : null));
                transport2 = null;
            }
            if (transport2 != null) {
                // Once cached, later calls return straight from the fast path at the top.
                cronetEngine = transport2;
                logMessage("motor " + engineName);
                return transport2;
            }
            logMessage("sin motor " + engineName);
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
