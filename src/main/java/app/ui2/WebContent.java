package app.ui2;

/** An HTML banner: the page text, the base URL its relative links resolve against, and a title for accessibility. */
public final class WebContent {
    public final String html;
    public final String baseUrl;
    public final String title;

    public WebContent(String html, String baseUrl, String title) {
        this.html = html;
        this.baseUrl = baseUrl;
        this.title = title;
    }
}
