package app.ui2;

import android.os.Handler;
import android.os.SystemClock;
import android.webkit.WebView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Posted when the page loads a known embedded player that never gives video
 * (StreamResolver2.matchEmbedHost): the scrape ends at once without a list.
 */
public final class EmbedProbeTask implements Runnable {
    public final String playerName;
    public final boolean logEnabled;
    public final long start;
    public final int uid;
    public final long startRx;
    public final Function1 logger;
    public final Ref.BooleanRef finished;
    public final boolean adBlock;
    public final Ref.IntRef cutCount;
    public final CancellableContinuation cont;
    public final Handler handler;
    public final Ref.ObjectRef webViewRef;

    public EmbedProbeTask(String playerName, boolean logEnabled, long start, int uid, long startRx, Function1 logger,
                          Ref.BooleanRef finished, boolean adBlock, Ref.IntRef cutCount, CancellableContinuation cont,
                          Handler handler, Ref.ObjectRef webViewRef) {
        this.playerName = playerName;
        this.logEnabled = logEnabled;
        this.start = start;
        this.uid = uid;
        this.startRx = startRx;
        this.logger = logger;
        this.finished = finished;
        this.adBlock = adBlock;
        this.cutCount = cutCount;
        this.cont = cont;
        this.handler = handler;
        this.webViewRef = webViewRef;
    }

    @Override
    public void run() {
        if (finished.element) return;
        ScrapeSession.logTiming(logEnabled, start, uid, startRx, logger, "marco sin vídeo (" + playerName + ") a los "
                + (SystemClock.uptimeMillis() - start) + " ms");
        ScrapeSession.onFinished(finished, adBlock, cutCount, cont, logEnabled, start, uid, startRx, logger, handler,
                (Ref.ObjectRef<WebView>) webViewRef, null);
    }
}
