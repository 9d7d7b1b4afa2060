package app.ui2;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Forwards each request, with the fixed WebView, to the client's shouldInterceptRequest and
 * returns its response unchanged.
 */
public final class RequestInterceptor2 implements RequestInterceptor {
    public final StreamWebViewClient bridge;
    public final WebView webView;

    public RequestInterceptor2(StreamWebViewClient streamWebViewClient, WebView webView) {
        this.bridge = streamWebViewClient;
        this.webView = webView;
    }

    @Override
    public final WebResourceResponse intercept(WebResourceRequest request) {
        return this.bridge.shouldInterceptRequest(this.webView, request);
    }
}
