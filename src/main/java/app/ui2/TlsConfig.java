/*
 * Captures the platform's default HostnameVerifier once, when the class loads, and creates a
 * single CustomHostnameVerifier stored as trustManager. The insecure flag is volatile, so a write
 * on one thread is seen by readers on other threads.
 */
package app.ui2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class TlsConfig {
    public static final TlsConfig INSTANCE = new TlsConfig();
    public static volatile boolean insecure;
    public static final Object lock = new Object();
    public static boolean installed;
    public static final CustomHostnameVerifier trustManager;
    public static final HostnameVerifier hostnameVerifier;

    static {
        HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        defaultHostnameVerifier.getClass();
        hostnameVerifier = defaultHostnameVerifier;
        trustManager = new CustomHostnameVerifier();
    }
}
