/*
 * WebView calls shouldInterceptRequest off the main thread, so each follow-up here is posted to
 * activity.mainHandler2 or started through d8.b0_2.q rather than run inline, while the request
 * itself is answered at once. Per request the checks run in order: ad cut, one-time timeout start,
 * embed-host notice, stream fetch, then GET interception for listed domains. activity.finished
 * stops every follow-up except the ad cut and the interception. scrapeState.n and
 * activity.blockedHosts are the state that keeps work from repeating.
 */
package app.ui2;

import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.player.ui.PlayerUiUtils;

import com.dorvaro.mirror.PlayerActivity;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * WebViewClient del raspado de páginas en {@link PlayerActivity}: registra las peticiones,
 * corta la publicidad, detecta flujos y bloquea la navegación a otros hosts.
 */
public final class ScrapeWebViewClient extends WebViewClient {
    public final long startMillis;
    public final u7.l_2 session;
    public final u7.k_2 scrapeState;
    public final String baseUrl;
    public final PlayerActivity activity;

    public ScrapeWebViewClient(PlayerActivity activity, u7.k_2 scrapeState, String baseUrl, long startMillis, u7.l_2 session) {
        this.activity = activity;
        this.scrapeState = scrapeState;
        this.baseUrl = baseUrl;
        this.startMillis = startMillis;
        this.session = session;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (activity.spyLogEnabled && !activity.finished) {
            activity.log2("ESPIA +" + (SystemClock.uptimeMillis() - activity.lastEventTime) + "ms terminada " + c8.k_2.W0(80, url));
        }
        if (!activity.finished) {
            String script = StreamDetector.settings.script;
            int intentos = StreamDetector.settings.repeats;
            // Schedules repeats runs of the script, the i-th after i times intervalMs; 3 repeats
            // at 500 ms run at 500, 1000 and 1500 ms, and zero repeats runs none.
            for (int i = 1; i <= intentos; i++) {
                activity.mainHandler2.postDelayed(new PageScriptRunnable(activity, i, webView, script), i * StreamDetector.settings.intervalMs);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Post-increment: the first SSL error of the session gets 0, the next gets 1, and so on.
        int k = session.n++;
        PlayerUiUtils.handleSslError(activity, handler, error, k);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String lower = url.toLowerCase(Locale.ROOT);
        if (activity.spyLogEnabled && !activity.finished) {
            activity.log2("ESPIA +" + (SystemClock.uptimeMillis() - activity.lastEventTime) + "ms pide " + c8.k_2.W0(140, url));
        }
        // Peticiones de publicidad en subrecursos: se responde con un cuerpo vacío.
        if (activity.adsEnabled && !request.isForMainFrame() && !StreamDetector.isStreamUrl(lower) && StreamResolver2.isAdUrl(lower)) {
            // Every cut request is counted and answered empty, but only the first 80 are logged.
            if (++activity.scrapeAttempts <= 80) {
                activity.log2("WEBVIEW-SCRAPE corta " + c8.k_2.W0(70, lower));
            }
            // Answering with an empty body ends the request without it reaching the network.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        // scrapeState.n is set by the first subresource that timeoutFor recognises, so
        // DeferredTask2 is posted at most once for that state.
        if (!activity.finished && !scrapeState.n && !request.isForMainFrame()) {
            Number timeoutMs = StreamResolver2.timeoutFor(lower);
            if (timeoutMs != null) {
                scrapeState.n = true;
                final String baseUrl = this.baseUrl;
                final long start = this.startMillis;
                final long timeout = timeoutMs.longValue();
                activity.mainHandler2.post(new DeferredTask2(activity, baseUrl, timeout, start, 0));
            }
        }
        if (!activity.finished && !request.isForMainFrame()) {
            // Unlike the timeout step, nothing is deduplicated here: each matching subresource
            // posts another ActionRunnable.
            String host = StreamResolver2.matchEmbedHost(lower);
            if (host != null) {
                final String baseUrl = this.baseUrl;
                activity.mainHandler2.post(
                        new ActionRunnable(
                                activity, baseUrl, host,
                                6
                        )
                );
            }
        }
        // Main-frame requests count here too; recording the URL in blockedHosts means each
        // distinct stream URL starts one ManifestFetcher.
        if (!activity.finished && !activity.blockedHosts.contains(url) && StreamDetector.isStreamUrl(lower)) {
            activity.blockedHosts.add(url);
            String referer = request.getRequestHeaders().get("Referer");
            if (referer == null) {
                referer = activity.currentUrl3;
                if (referer == null) {
                    referer = baseUrl;
                }
            }
            d8.b0_2.q(androidx.lifecycle.j0_2.e(activity), d8.i0.b, new ManifestFetcher(url, activity, referer, baseUrl, 0, null), 2);
        }
        // Dominios cuyas peticiones GET resuelve la propia actividad.
        Collection<String> skip = ApiClient.config != null && !((Collection<String>) ApiClient.config.sinXrw).isEmpty() ? (Collection<String>) ApiClient.config.sinXrw : b9.b_2.F("lockpop.net/embed");
        if (c8.s_2.p0(request.getMethod(), "GET")) {
            boolean coincide = false;
            Iterator iterator = skip.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String dominio = (String) iterator.next();
                if (c8.k_2.v0(lower, dominio, false)) {
                    coincide = true;
                    break;
                }
            }
            if (coincide) {
                WebResourceResponse r = PlayerActivity.interceptRequest(activity, request);
                if (r != null) {
                    return r;
                }
            }
        }
        // A null return lets the WebView load the request normally, including when
        // interceptRequest itself declined it.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.isForMainFrame()) {
            String host = request.getUrl().getHost();
            // Only user-tapped, non-redirect main-frame loads to a host other than baseUrl's are
            // cancelled; redirects, script navigations and requests without a host proceed.
            if (host != null && !host.equals(Uri.parse(this.baseUrl).getHost()) && !request.isRedirect() && request.hasGesture()) {
                activity.logAndScrape("WEBVIEW-SCRAPE NAV bloqueada " + c8.k_2.W0(70, request.getUrl().toString()));
                return true;
            }
        }
        return false;
    }
}
