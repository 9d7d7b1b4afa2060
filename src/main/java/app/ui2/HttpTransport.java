/*
 * Declares opening a URL connection, supplying a user agent, and requesting a URL with headers and
 * an n1.b0_2 callback.
 */
package app.ui2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Interface for HTTP transport layer.
 */
public interface HttpTransport {
    HttpURLConnection openConnection2(URL url) throws IOException;
    String getUserAgent();
    n1.q_2 request(String url, Map headers, n1.b0_2 callback);
}
