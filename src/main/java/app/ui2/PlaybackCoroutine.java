/*
 * Runs one of three jobs for playback as a coroutine body, chosen by step. Step 0 writes text
 * produced by a function into a file, replacing it through a temporary file, and steps 1 and 2
 * report a stream capture to a PlayerActivity. h builds a fresh instance through i and runs k on
 * it. In steps 1 and 2 the activity's finished flag lets only the first delivered capture through.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import java.io.File;

public final class PlaybackCoroutine extends m7.i_2 implements t7.p_2 {
    public final Object owner;
    public final Object payload;
    public final String url;
    public final int step;

    /**
     * The meaning of owner and payload depends on step: for step 0 a folder and a text-producing
     * function, for step 2 the activity and a second capture string.
     */
    public PlaybackCoroutine(int step, Object obj, Object obj2, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.step = step;
        this.owner = obj;
        this.url = str;
        this.payload = obj2;
    }

    /**
     * Always step 1: payload is the HTTP scrape result, or null when it found no stream.
     */
    public PlaybackCoroutine(PlayerActivity activity, g7.d_2 result, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.step = 1;
        this.owner = activity;
        this.payload = result;
        this.url = str;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.step) {
            case 0:
                return ((PlaybackCoroutine) i(obj, (kotlin.coroutines.Continuation) obj2)).k(g7.n_2.a);
            case 1:
                return ((PlaybackCoroutine) i(obj, (kotlin.coroutines.Continuation) obj2)).k(g7.n_2.a);
            default:
                return ((PlaybackCoroutine) i(obj, (kotlin.coroutines.Continuation) obj2)).k(g7.n_2.a);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.step) {
            case 0:
                // The casts repeat the constructors' expectations, so a mismatched owner or
                // payload throws here before k runs.
                return new PlaybackCoroutine(0, (File) this.owner, (t7.a_2) this.payload, this.url, continuation);
            case 1:
                return new PlaybackCoroutine((PlayerActivity) this.owner, (g7.d_2) this.payload, this.url, continuation);
            default:
                return new PlaybackCoroutine(2, (PlayerActivity) this.owner, (String) this.payload, this.url, continuation);
        }
    }

    @Override
    public final Object k(Object obj) {
        switch (this.step) {
            case 0: {
                android.support.v4.media.session.b_2.Q(obj);
                app.Settings lock = app.Settings.INSTANCE;
                File dir = (File) this.owner;
                String name = this.url;
                t7.a_2 content = (t7.a_2) this.payload;
                // Writes under the Settings.INSTANCE lock, so two writers of the same name
                // cannot interleave their temp files.
                synchronized (lock) {
                    try {
                        File file = new File(dir, name);
                        // Write to a temporary file, then rename it over the target.
                        File tmp = new File(dir, name.concat(".tmp"));
                        // The text is computed by content.b() inside the lock, and any failure
                        // leaves the previous file untouched.
                        r7.b_2.b0(tmp, (String) content.b());
                        tmp.renameTo(file);
                    } catch (Exception e) {
                    }
                }
                return g7.n_2.a;
            }
            case 1: {
                String url = this.url;
                g7.n_2 unit = g7.n_2.a;
                g7.d_2 result = (g7.d_2) this.payload;
                android.support.v4.media.session.b_2.Q(obj);
                PlayerActivity activity = (PlayerActivity) this.owner;
                // Once another path has set finished, a late result is ignored.
                if (!activity.finished) {
                    if (result != null) {
                        Object streamUrl = result.n;
                        activity.logAndScrape("HTTP-OK ".concat(c8.k_2.W0(140, (String) streamUrl)));
                        activity.log2("LOCAL captura \u2713 ".concat(c8.k_2.W0(80, (String) streamUrl)));
                        // finished is set before onLocalCapture, so the capture is marked done
                        // before handing it off.
                        activity.finished = true;
                        // The first value of the result is the stream URL and the second is passed
                        // along with it.
                        PlayerActivity.onLocalCapture(activity, (String) streamUrl, (String) result.o);
                    } else {
                        activity.logAndScrape("HTTP-FAIL " + c8.k_2.W0(80, url) + " -> WebView(JS)");
                        activity.log2("HTTP sin m3u8, intento WebView");
                        // Without a result the page is retried in a WebView, limited by the
                        // motor.raspado_tope_ms setting read with 24000, 5000 and 60000.
                        activity.startWebViewScrape(app.Settings.getLong(24000L, 5000L, 60000L, "motor.raspado_tope_ms"), url);
                    }
                }
                return unit;
            }
            default: {
                android.support.v4.media.session.b_2.Q(obj);
                PlayerActivity activity = (PlayerActivity) this.owner;
                if (!activity.finished) {
                    // Step 2 hands over url and payload directly, under the same finished check as
                    // step 1.
                    activity.finished = true;
                    PlayerActivity.onLocalCapture(activity, this.url, (String) this.payload);
                }
                return g7.n_2.a;
            }
        }
    }
}
