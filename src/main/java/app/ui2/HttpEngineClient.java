/*
 * Wraps either an Android HttpEngine or a single UrlRequest, depending on which constructor is
 * used, and keeps both shapes in the same two untyped fields. The Context constructor builds an
 * engine with HTTP/2 and Brotli enabled; this shape backs the HttpTransport methods for opening
 * connections and building requests. The UrlRequest constructor supports cancelling and reading
 * instead. Calling a method meant for the other shape fails with a ClassCastException.
 */
package app.ui2;

import android.content.Context;
import android.net.http.HttpEngine;
import android.net.http.UrlRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import http.EngineRequest;
import http.RequestState;

public final class HttpEngineClient implements HttpTransport {
    /**
     * Holds the HttpEngine or the UrlRequest. The paired extra field holds either the label string
     * or the RequestState.
     */
    public final Object handle;
    public final Object extra;

    public HttpEngineClient(Context context) {
        HttpEngine httpEngine = new HttpEngine.Builder(context).setEnableHttp2(true).setEnableBrotli(true).build();
        this.handle = httpEngine;
        this.extra = "sistema";
    }

    @Override // app.ui2.HttpTransport
    public final HttpURLConnection openConnection2(URL url) throws IOException {
        URLConnection openConnection = ((HttpEngine) this.handle).openConnection(url);
        return (HttpURLConnection) openConnection;
    }

    @Override // app.ui2.HttpTransport
    public final n1.q_2 request(String str, Map map, n1.b0_2 body) {
        HttpEngine httpEngine = (HttpEngine) this.handle;
        // Requests run on the executor from CronetSupport.lazyEngine, created on first use; url,
        // headers and body are filled in after construction.
        EngineRequest engineRequest = new EngineRequest(httpEngine, (ExecutorService) CronetSupport.lazyEngine.getValue());
        engineRequest.url = str;
        engineRequest.headers.putAll(map);
        engineRequest.body = body;
        return engineRequest;
    }

    @Override // app.ui2.HttpTransport
    public final String getUserAgent() {
        // For the engine shape this returns the label "sistema" set in the constructor.
        return (String) this.extra;
    }

    public HttpEngineClient(UrlRequest request, RequestState state) {
        this.handle = request;
        this.extra = state;
    }

    public final void cancel2() {
        ((RequestState) this.extra).cancelled = true;
        ((UrlRequest) this.handle).cancel();
    }

    public final void read2(ByteBuffer byteBuffer) {
        ((UrlRequest) this.handle).read(byteBuffer);
    }
}
