package app.ui2;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import java.util.Locale;

/**
 * Receives the media urls the page script posts (ScriptBridge) for one scraping WebView and hands
 * the new stream urls to the same check as the ones the client sees requested.
 */
public final class ScrapeBridgeHandler implements WebViewCompat.WebMessageListener {
    public final StreamWebViewClient client;
    public final WebView view;

    public ScrapeBridgeHandler(StreamWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void onPostMessage(WebView webView, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                              JavaScriptReplyProxy replyProxy) {
        String data = message.getData();
        if (data != null) postMessage(data);
    }

    /** Called by the page (JavaScript interface form) or by onPostMessage; may run off the main thread. */
    @JavascriptInterface
    public void postMessage(String url) {
        StreamWebViewClient c = client;
        if (url == null || c.stopwatch.element) return;
        String absolute;
        try {
            absolute = Uri.parse(c.homeUrl).buildUpon().build().toString();
            absolute = new java.net.URL(new java.net.URL(absolute), url.trim()).toString();
        } catch (Exception e) {
            return;
        }
        String lower = absolute.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("http") || !StreamDetector.isStreamUrl(lower)) return;
        boolean fresh;
        synchronized (c.requestedUrls) {
            fresh = c.requestedUrls.add(absolute);
        }
        if (!fresh) return;
        ScrapeSession.logTiming(c.debugLog, c.startTime, c.retryCount, c.timeout, c.listener,
                "la página avisa ".concat(c8.k_2.W0(140, absolute)));
        new Thread(new StreamFetchTask(absolute, c.homeUrl, c.stopwatch, c.homeUrl, c.handler, c.debugLog, c.startTime,
                c.retryCount, c.timeout, c.listener, c.interceptEnabled, c.blockCounter, c.resourcePolicy, c.mediaState)).start();
    }
}
