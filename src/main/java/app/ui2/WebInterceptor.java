/*
 * Hands each service-worker request to the RequestInterceptor of one registered client and returns
 * whatever that interceptor gives back. The client is picked by the host of the request's Referer
 * header. A null result lets the WebView load the request itself, which happens when there are no
 * clients, no client matches, the chosen client has no interceptor, or the interceptor throws.
 */
package app.ui2;

import android.net.Uri;
import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebInterceptor extends ServiceWorkerClient {

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest web) {
        // The current clients are taken once up front, so each request is matched against a single
        // list.
        Collection collection = ServiceWorkerRegistry.clients.values();
        List clients = h7.i_2.G0(collection);
        if (clients.isEmpty())
            return null;

        Iterator<Map.Entry<String, String>> it = web.getRequestHeaders().entrySet().iterator();
        Map.Entry<String, String> refererHeader = null;
        while (it.hasNext()) {
            Map.Entry<String, String> header = it.next();
            // Header names are compared with c8.s_2.p0, and the first header it accepts as
            // "Referer" is used.
            if (c8.s_2.p0(header.getKey(), "Referer")) {
                refererHeader = header;
                break;
            }
        }

        String value;
        if (refererHeader != null) {
            value = refererHeader.getValue();
        } else {
            value = null;
        }

        // Pick the client whose host matches the referer; with no referer, only a single client qualifies.
        g7.d_2 target = null;
        if (value == null) {
            // With no Referer, a request is routed only when exactly one client is registered,
            // since otherwise there is nothing to choose between them.
            if (clients.size() == 1) {
                target = (g7.d_2) clients.get(0);
            }
        } else {
            String host = Uri.parse(value).getHost();
            if (host != null) {
                Iterator candidates = clients.iterator();
                while (candidates.hasNext()) {
                    g7.d_2 candidate = (g7.d_2) candidates.next();
                    // A client qualifies when the host equals its n exactly, or when c8.s_2.o0
                    // accepts the host against "." plus n. The first qualifying client in list
                    // order is used.
                    if (host.equals(candidate.n) || c8.s_2.o0(host, "." + candidate.n, false)) {
                        target = candidate;
                        break;
                    }
                }
            }
        }
        if (target == null)
            return null;

        // An exception from the interceptor yields null, so the request falls back to a normal
        // load instead of propagating.
        try {
            RequestInterceptor interceptor = (RequestInterceptor) target.o;
            if (interceptor != null) {
                return interceptor.intercept(web);
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
