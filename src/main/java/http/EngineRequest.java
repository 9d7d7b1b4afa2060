package http;

import android.net.Uri;
import android.net.http.HttpEngine;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.HttpEngineDataSource;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A media3 HTTP data source (n1.q_2) over the system HttpEngine, as HttpEngineClient.request
 * configures it: {@code url} is the string the transport was handed first (CronetSupport.request's
 * requestUrl), sent as the User-Agent when not empty; {@code headers} are sent with every request;
 * {@code body} is the transfer listener. The media3 HttpEngineDataSource does the work; it is
 * built on the first open, after the caller has set the fields.
 */
public final class EngineRequest implements n1.q_2 {
    public final HttpEngine engine;
    public final ExecutorService executor;
    public String url;
    public final Map headers = new LinkedHashMap();
    public n1.b0_2 body;
    private HttpDataSource source;

    public EngineRequest(HttpEngine engine, ExecutorService executor) {
        this.engine = engine;
        this.executor = executor;
    }

    private HttpDataSource source() {
        if (source == null) {
            HttpEngineDataSource.Factory factory = new HttpEngineDataSource.Factory(engine, executor);
            factory.setDefaultRequestProperties((Map<String, String>) headers);
            if (url != null && url.length() > 0) {
                factory.setUserAgent(url);
            }
            if (body != null) {
                factory.setTransferListener(body.r);
            }
            source = factory.createDataSource();
        }
        return source;
    }

    @Override
    public void a(n1.b0_2 transferListener) {
        source().addTransferListener(transferListener.r);
    }

    @Override
    public long u(n1.j_2 dataSpec) throws IOException {
        return source().open(dataSpec.r);
    }

    @Override
    public Uri m() {
        return source == null ? null : source.getUri();
    }

    @Override
    public Map i() {
        return source == null ? java.util.Collections.emptyMap() : source.getResponseHeaders();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source().read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (source != null) {
            source.close();
        }
    }
}
