/*
 * Keeps a map from each registered WebView to the origin string and request interceptor it was
 * given. The first register call installs a WebInterceptor as the service worker client.
 */
package app.ui2;

import android.webkit.ServiceWorkerController;
import android.webkit.WebView;

import tuples.Pair2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Asocia cada WebView con su origen e interceptor, e instala una sola vez el cliente de service workers.
 */
public final class ServiceWorkerRegistry {

    // ── Estado estático compartido ────────────────────────────────────────
    public static final ConcurrentHashMap<WebView, Pair2> clients = new ConcurrentHashMap<>();

    public static final ServiceWorkerRegistry INSTANCE = new ServiceWorkerRegistry();
    public static volatile boolean clientInstalled = false;

    public final void register(WebView view, String str, RequestInterceptor requestInterceptor) {
        synchronized (this) {
            // The flag is checked and set under the instance lock, so only one caller attempts the
            // install. It is set before the attempt, so a failed install is never retried.
            if (!clientInstalled) {
                clientInstalled = true;
                try {
                    ServiceWorkerController.getInstance().setServiceWorkerClient(new WebInterceptor());
                } catch (Exception unused) {
                }
            }
        }
        ConcurrentHashMap<WebView, Pair2> concurrentHashMap = clients;
        Pair2 p = new Pair2(str, requestInterceptor);
        // Registering the same view again replaces its earlier pair.
        concurrentHashMap.put(view, p);
    }

}
