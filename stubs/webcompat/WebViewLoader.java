// Stand-in for androidx.webkit.WebViewCompat (made-up name webcompat.WebViewLoader).
package webcompat;

import android.webkit.WebView;
import androidx.webkit.WebViewCompat;
import java.util.Set;

public final class WebViewLoader {
    /** The object name the pages post to; R8 folded it into the call, so it is chosen here. */
    public static final String JS_OBJECT = "MisStreams";

    private WebViewLoader() {}

    public static void addMessageListener(WebView webView, Set<String> allowedOriginRules, WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, JS_OBJECT, allowedOriginRules, listener);
    }
}
