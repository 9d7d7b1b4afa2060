/*
 * Ties an ArcadePanel's WebView to lifecycle callbacks. One callback tears the view down, one
 * pauses it, and one either resumes it or reloads and preloads the panel. The remaining three
 * callbacks do nothing.
 */
package app.ui2;

import android.webkit.WebView;

public final class LifecycleWebViewObserver implements androidx.lifecycle.d_2 {
    public final ArcadePanel host;

    public LifecycleWebViewObserver(ArcadePanel host) { this.host = host; }
    @Override public void b(androidx.lifecycle.LifecycleOwner owner) {
        // Removing the pending hideTask first stops it from running against a view that is about
        // to be destroyed.
        host.mainHandler.removeCallbacks(host.hideTask);
        WebView webView = host.webView;
        // The view is detached from the overlay before destroy, and the field is set to null so
        // the pause and resume callbacks skip it afterwards.
        if (webView != null) host.overlay.removeView(webView);
        WebView webView1 = host.webView;
        if (webView1 != null) webView1.destroy();
        host.webView = null;
    }
    @Override public void g(androidx.lifecycle.LifecycleOwner owner) { WebView webView = host.webView; if (webView != null) webView.onPause(); }
    @Override public void a(androidx.lifecycle.LifecycleOwner owner) {
        WebView webView;
        if (host.attached) {
            webView = host.webView;
            if (webView != null) webView.onResume();
        } else {
            if (host.shouldReload()) host.release();
            if (host.resumePending) {
                // The flag is cleared before preload, so one pending request triggers exactly one
                // preload.
                host.resumePending = false;
                host.preload();
            }
        }
    }
    @Override public void c(androidx.lifecycle.LifecycleOwner owner) {}
    @Override public void j(androidx.lifecycle.LifecycleOwner owner) {}
    @Override public void i(androidx.lifecycle.LifecycleOwner owner) {}
}
