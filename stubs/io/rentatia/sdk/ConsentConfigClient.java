// Stand-in for the bandwidth-sharing SDK's consent-configuration client (the SDK can't be had):
// fetches the consent configuration JSON and hands it to the core.
package io.rentatia.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import uniffi.cr_android.CrShare;

public final class ConsentConfigClient {
    private ConsentConfigClient() {
    }

    /** The client's worker thread. */
    public static Thread a(Runnable runnable) {
        Thread thread = new Thread(runnable, "rentatia-consent-config");
        thread.setDaemon(true);
        return thread;
    }

    /** Downloads the configuration for the app and language and applies it; failures leave the current copy. */
    public static void b(CrShare share, String url, String appId, String lang) {
        try {
            String query = (url.contains("?") ? "&" : "?") + "app_id=" + URLEncoder.encode(appId, "UTF-8")
                    + "&lang=" + URLEncoder.encode(lang, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) return;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                share.applyConsentConfig_JlBESG8(out.toString(StandardCharsets.UTF_8.name()));
            }
        } catch (Exception e) {
            // offline: the current copy stays
        }
    }
}
