package app.ui2;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The JavaScript object ({@link #NAME}) through which the page script of a scraping WebView
 * reports media urls. One handler per WebView; ScrapeSession.release removes it.
 */
public final class ScriptBridge {
    public static final String NAME = StreamDetector.BRIDGE;
    public static final Map<WebView, ScrapeBridgeHandler> handlers = Collections.synchronizedMap(new WeakHashMap<>());

    private ScriptBridge() {}

    /**
     * Registers {@code handler} for {@code view}: as a web message listener for the page's origin
     * (any origin when the host is unknown) where the WebView supports it, else as a JavaScript
     * interface.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public static void register(WebView view, String host, ScrapeBridgeHandler handler) {
        handlers.put(view, handler);
        boolean listened = false;
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                Set<String> rules = new LinkedHashSet<>();
                if (host == null || host.isEmpty()) {
                    rules.add("*");
                } else {
                    rules.add("https://" + host);
                    rules.add("http://" + host);
                }
                WebViewCompat.addWebMessageListener(view, NAME, rules, handler);
                listened = true;
            }
        } catch (RuntimeException e) {
            listened = false;
        }
        if (!listened) view.addJavascriptInterface(handler, NAME);
    }
}
