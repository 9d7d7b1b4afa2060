package app.ui2;

import android.os.Handler;
import android.webkit.WebView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Runs on its own thread for each stream url a scraped page requests: fetches the start of it and,
 * when it is an HLS or DASH list, ends the scrape with it (on the scrape's handler).
 */
public final class StreamFetchTask implements Runnable {
    public final String url;
    public final String referer;
    public final Ref.BooleanRef finished;
    public final String pageUrl;
    public final Handler handler;
    public final boolean logEnabled;
    public final long start;
    public final int uid;
    public final long startRx;
    public final Function1 logger;
    public final boolean adBlock;
    public final Ref.IntRef cutCount;
    public final CancellableContinuation cont;
    public final Ref.ObjectRef webViewRef;

    public StreamFetchTask(String url, String referer, Ref.BooleanRef finished, String pageUrl, Handler handler,
                           boolean logEnabled, long start, int uid, long startRx, Function1 logger, boolean adBlock,
                           Ref.IntRef cutCount, CancellableContinuation cont, Ref.ObjectRef webViewRef) {
        this.url = url;
        this.referer = referer;
        this.finished = finished;
        this.pageUrl = pageUrl;
        this.handler = handler;
        this.logEnabled = logEnabled;
        this.start = start;
        this.uid = uid;
        this.startRx = startRx;
        this.logger = logger;
        this.adBlock = adBlock;
        this.cutCount = cutCount;
        this.cont = cont;
        this.webViewRef = webViewRef;
    }

    /** True when {@code body} starts an HLS list or a DASH manifest. */
    public static boolean isStreamList(String body) {
        String t = body == null ? "" : body.trim();
        if (t.startsWith("\ufeff")) t = t.substring(1);
        return t.startsWith("#EXTM3U") || (t.startsWith("<") && t.contains("<MPD"));
    }

    @Override
    public void run() {
        if (finished.element) return;
        g7.d_2 answer;
        try {
            answer = StreamResolver2.fetch(url, referer, 4096, false, false);
        } catch (Exception e) {
            ScrapeSession.logTiming(logEnabled, start, uid, startRx, logger,
                    "lista-err " + c8.k_2.W0(90, url) + ": " + e.getClass().getSimpleName());
            return;
        }
        int status = ((Number) answer.n).intValue();
        String body = (String) answer.o;
        if (200 <= status && status < 300 && isStreamList(body)) {
            final ScrapeResult result = new ScrapeResult(url, referer);
            handler.post(() -> {
                ScrapeSession.logTiming(logEnabled, start, uid, startRx, logger, "OK lista " + c8.k_2.W0(120, url));
                ScrapeSession.onFinished(finished, adBlock, cutCount, cont, logEnabled, start, uid, startRx, logger, handler,
                        (Ref.ObjectRef<WebView>) webViewRef, result);
            });
            return;
        }
        ScrapeSession.logTiming(logEnabled, start, uid, startRx, logger, "no-lista (" + status + ") "
                + c8.k_2.W0(90, url) + " | " + c8.k_2.W0(60, body.replace('\n', ' ')));
    }
}
