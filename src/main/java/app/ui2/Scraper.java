package app.ui2;

import android.net.Uri;

/** Settings of hidden-browser scraping. */
public final class Scraper {
    public static final Scraper INSTANCE = new Scraper();

    private Scraper() {}

    /** Ad requests of scraped pages are answered empty unless "motor.raspado_anuncios" is on. */
    public static boolean adBlockEnabled() {
        return !app.Settings.getBoolean("motor.raspado_anuncios", false);
    }

    /** How long a page may take to show a stream ("motor.raspado_tope_ms"). */
    public static long browserTimeoutMs() {
        return app.Settings.getLong(24000L, 5000L, 60000L, "motor.raspado_tope_ms");
    }

    /** Referer to load a page with: the mapped host when there is one, else the page's own origin. */
    public static String refererFor(String url) {
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() != null && uri.getHost() != null ? uri.getScheme() + "://" + uri.getHost() + "/" : url;
        return CronetSupport.refererFor(url, origin);
    }
}
