package app.ui2;

/**
 * What resolving or checking a stream gave: the playable url with the referer, user agent and
 * format ("hls"/"dash") to play it with; for a check, whether it passed, the error and the time it
 * took. Also read under the older name StreamCheck ({@code finished}: the check is over).
 */
public final class ProbeResult {
    public final String url;
    public final String referer;
    public final String userAgent;
    public final String format;
    public final boolean ok;
    public final String error;
    public final long millis;
    public boolean finished;

    public ProbeResult(String url, String referer, String userAgent, String format) {
        this(url, referer, userAgent, format, true, "", 0L);
    }

    public ProbeResult(String url, String referer, String userAgent, String format, boolean ok, String error, long millis) {
        this.url = url == null ? "" : url;
        this.referer = referer == null ? "" : referer;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.format = format == null || format.isEmpty() ? guessFormat(this.url) : format;
        this.ok = ok;
        this.error = error == null ? "" : error;
        this.millis = millis;
    }

    /** "dash" for an .mpd path, else "hls". */
    public static String guessFormat(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".mpd") ? "dash" : "hls";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProbeResult)) return false;
        ProbeResult p = (ProbeResult) o;
        return url.equals(p.url) && referer.equals(p.referer) && userAgent.equals(p.userAgent)
                && format.equals(p.format) && ok == p.ok && error.equals(p.error) && millis == p.millis;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, referer, userAgent, format, ok, error, millis);
    }

    @Override
    public String toString() {
        return "Sonda(" + url + ", ref=" + referer + ", " + format + (ok ? "" : ", error=" + error) + ")";
    }
}
