package app.ui2;

import java.net.URL;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Checks the name as usual; a door of the app's (a known endpoint reached by address) passes
 * when its certificate is valid for the current server's host.
 */
public final class CustomHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session) {
        if (OkHostnameVerifier.INSTANCE.verify(host, session)) return true;
        if (!RelayRouter.isKnownEndpoint(session.getPeerPort(), host)) return false;
        try {
            String home = new URL(RelayRouter.dailyHostOrDefault()).getHost();
            return !home.equalsIgnoreCase(host) && OkHostnameVerifier.INSTANCE.verify(home, session);
        } catch (Exception e) {
            return false;
        }
    }
}
