package app.ui2;

import android.util.Size;

/** Size of the hidden scraping WebView: big enough for players that skip tiny frames. */
public final class ScrapeLayout {
    public static final Size size = new Size(1280, 720);

    private ScrapeLayout() {}
}
