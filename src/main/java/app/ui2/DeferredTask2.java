/*
 * Runs one of four deferred jobs chosen by kind, reusing two Object fields and two long fields
 * whose meaning depends on the kind. The casts in run succeed only when the constructor got
 * matching objects. The ProgressBar constructor always builds kind 1, and the other constructor
 * takes the kind explicitly. Kinds 2 and 3 pass the decoder name and both longs to a
 * DecoderInitEvent and dispatch it on the player's analytics dispatcher, with event codes 1016 and
 * 1008 and a final flag of 1 or 0.
 */
package app.ui2;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;

import analytics.AnalyticsDispatcher;
import analytics.DecoderInitEvent;
import analytics.EventStamp;
import tuples.Pair2;
import bridge.ViewBridge;
import refs.Checks;
import com.dorvaro.mirror.PlayerActivity;
import media.MediaDefaults;
import player.PlayerHandle;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import source.RendererHost;

import java.util.Arrays;
import java.util.Locale;

// kind 0: slow-frame scrape timeout, 1: download progress, 2 and 3: decoder initialized events
public final class DeferredTask2 implements Runnable {
    public final int kind;
    /**
     * Kind 0 uses it as a timeout in milliseconds, shown divided by 1000 as seconds. Kind 1 uses
     * it as the total size in bytes, where zero or less means the size is unknown.
     */
    public final long firstValue;
    public final Object target;
    /**
     * Kind 0 compares it against firstValue, and kind 1 uses it as the bytes downloaded so far.
     */
    public final long secondValue;
    public final Object extra;

    public DeferredTask2(long firstValue, ProgressBar progressBar, long secondValue, TextView textView) {
        this.kind = 1;
        this.firstValue = firstValue;
        this.target = progressBar;
        this.secondValue = secondValue;
        this.extra = textView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long secondValue = this.secondValue;
        long firstValue = this.firstValue;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) target;
                String url = (String) extra;
                Handler handler = playerActivity.mainHandler2;
                if (playerActivity.finished || playerActivity.hiddenWebView == null) {
                    return;
                }
                // The job acts only while the page it was scheduled for is still current and the
                // new limit is larger than secondValue; otherwise it leaves the pending timeout
                // alone.
                if (!Checks.areEqual(url, playerActivity.currentPageUrl) || firstValue <= secondValue) {
                    return;
                }
                PlayerTimeoutTask playerTimeoutTask = playerActivity.lectorHook;
                if (playerTimeoutTask != null) {
                    handler.removeCallbacks(playerTimeoutTask);
                    // Removing the callback first keeps a single pending timeout. The new delay
                    // counts from lastEventTime: a 20000 ms limit with 5000 ms already elapsed
                    // gives 15000. If that time has already passed, max clamps the delay to 0 and
                    // the timeout runs at once.
                    handler.postDelayed(playerTimeoutTask, Math.max(0L, firstValue - (SystemClock.uptimeMillis() - playerActivity.lastEventTime)));
                    playerActivity.logAndScrape("WEBVIEW-SCRAPE marco lento: tope " + (firstValue / 1000) + " s");
                    return;
                }
                return;
            case 1:
                ProgressBar progressBar = (ProgressBar) target;
                TextView textView = (TextView) extra;
                if (firstValue > 0) {
                    progressBar.setIndeterminate(false);
                    // Progress is given in thousandths of the total: 5242880 of 20971520 bytes
                    // gives 250, and the text shows 25 % with 5,0 of 20,0 MB, because the Spanish
                    // locale uses a decimal comma.
                    progressBar.setProgress((int) ((secondValue * 1000) / firstValue));
                    Strings strings = Strings.INSTANCE;
                    Pair2[] pairs = new Pair2[3];
                    Long valueOf = Long.valueOf((secondValue * 100) / firstValue);
                    pairs[0] = new Pair2("porcentaje", valueOf);
                    Locale locale = new Locale("es");
                    String format = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf((secondValue) / 1048576.0d)}, 1));
                    pairs[1] = new Pair2("bajado", format);
                    String format2 = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf((firstValue) / 1048576.0d)}, 1));
                    pairs[2] = new Pair2("total", format2);
                    textView.setText(Strings.get("actualizar.progreso", "{porcentaje} %   ·   {bajado} de {total} MB", pairs));
                    return;
                }
                // With an unknown total, only the downloaded megabytes are shown and the progress
                // bar is left as it was.
                Strings strings2 = Strings.INSTANCE;
                String format3 = String.format(new Locale("es"), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf((secondValue) / 1048576.0d)}, 1));
                textView.setText(Strings.get("actualizar.progreso_mb", "{bajado} MB", new Pair2("bajado", format3)));
                return;
            case 2:
                ViewBridge viewBridge = (ViewBridge) target;
                String decoderName = (String) extra;
                PlayerHandle playerHandle = (PlayerHandle) viewBridge.player;
                int level = MediaDefaults.LEVEL;
                AnalyticsDispatcher dispatcher = playerHandle.core.analytics;
                EventStamp stamp = dispatcher.currentEventTime();
                // Kind 2 reaches the analytics dispatcher through the player held by the
                // ViewBridge.
                dispatcher.dispatch(stamp, 1016, new DecoderInitEvent(stamp, decoderName, secondValue, firstValue, 1));
                return;
            default:
                RendererHost rendererHost = (RendererHost) target;
                String decoderName2 = (String) extra;
                // Kind 3 reaches it through the renderer host's listener, which must also be a
                // PlayerHandle or the cast at the next lookup throws.
                AudioRendererEventListener renderListener = (AudioRendererEventListener) rendererHost.listener;
                int level2 = MediaDefaults.LEVEL;
                AnalyticsDispatcher dispatcher2 = ((PlayerHandle) renderListener).core.analytics;
                EventStamp stamp2 = dispatcher2.currentEventTime();
                dispatcher2.dispatch(stamp2, 1008, new DecoderInitEvent(stamp2, decoderName2, secondValue, firstValue, 0));
                return;
        }
    }

    public DeferredTask2(Object target, String extra, long firstValue, long secondValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
