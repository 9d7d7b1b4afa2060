/*
 * Defines a hook that can supply a WebResourceResponse for a WebView request.
 */
package app.ui2;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface RequestInterceptor {
    WebResourceResponse intercept(WebResourceRequest request);
}
