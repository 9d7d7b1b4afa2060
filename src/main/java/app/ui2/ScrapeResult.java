package app.ui2;

/** What a hidden-WebView scrape (ScrapeSession) found: a stream list url and the referer it needs. */
public final class ScrapeResult {
    public final String url;
    public final String referer;

    public ScrapeResult(String url, String referer) {
        this.url = url;
        this.referer = referer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScrapeResult && url.equals(((ScrapeResult) o).url) && referer.equals(((ScrapeResult) o).referer);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + referer.hashCode();
    }

    @Override
    public String toString() {
        return "Raspado(" + url + ", ref=" + referer + ")";
    }
}
