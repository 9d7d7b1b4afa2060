/*
 * Runs one of many unrelated tasks chosen by an integer, using three untyped arguments fixed at
 * construction. run() switches on kind, casts first, second and third to the types that branch
 * needs, and then does a UI, player, scraping, fetch or font-loading step. Kinds 0 through 16 have
 * their own cases, and any other value runs the default branch. The fields are final, so an
 * instance repeats the same task each time it runs. A caller must pass arguments that match the
 * chosen kind, because a wrong type only shows up as a ClassCastException inside run().
 */
package app.ui2;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TeleFichaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 16 have cases, and every other value, negative ones
     * included, falls to the default font-loading branch.
     */
    public final int kind;
    /**
     * The type of this payload depends on kind, and nothing checks it at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((TrackSelectionOverlay) first).populateTracks((androidx.media3.common.Player) second, (LinearLayout) third);
                break;
            case 1:
                View root = (View) first;
                DrawOnceListener drawListener = (DrawOnceListener) second;
                t7.a_2 onRemoved = (t7.a_2) third;
                // The listener is detached before the callback's b() runs, so by then it is
                // already off the view tree observer.
                root.getViewTreeObserver().removeOnDrawListener(drawListener);
                onRemoved.b();
                break;
            case 2:
                ValueSupplier tomado = (ValueSupplier) first;
                WebView webView = (WebView) second;
                String heavy = (String) third;
                // Works only when the supplier yields false, and a null from get() would throw on
                // unboxing. The script's result is discarded and its errors are swallowed.
                if (!((Boolean) tomado.get())) {
                    try { webView.evaluateJavascript(heavy, null); } catch (Exception ignored) {}
                    // Además, un toque en el centro de la vista.
                    if (webView.getWidth() > 0 && webView.getHeight() > 0) {
                        // The tap is skipped until the view has a size. For a 1080 by 1920 view it
                        // lands at 540, 960.
                        float tx = webView.getWidth() / 2f;
                        float ty = webView.getHeight() / 2f;
                        long t = android.os.SystemClock.uptimeMillis();
                        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tx, ty, 0);
                        // The up event is stamped 60 ms after the down, yet both are dispatched at
                        // once, back to back.
                        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, tx, ty, 0);
                        try {
                            webView.dispatchTouchEvent(down);
                            webView.dispatchTouchEvent(up);
                        } catch (Exception ignored) {}
                        // Recycled after dispatch and outside the try, so both return to the pool
                        // even if dispatch threw.
                        down.recycle();
                        up.recycle();
                    }
                }
                break;
            case 3:
                PlayerActivity self7 = (PlayerActivity) first;
                ArrayList tandas = (ArrayList) second;
                List list = (List) third;
                if (!self7.isFinishing()) {
                    int size = tandas.size();
                    // Each entry of tandas is an index into list. For tandas [2, 0], the probe
                    // starts for list.get(2) and then list.get(0), and an index out of range
                    // throws.
                    for (int i = 0; i < size; i++) {
                        self7.startSourceProbe((g7.h) list.get(((Number) tandas.get(i)).intValue()));
                    }
                }
                break;
            case 4:
                PlayerActivity me = (PlayerActivity) first;
                q1.y_2 mine = (q1.y_2) second;
                TokenProvider src = (TokenProvider) third;
                // 1: reproductor inactivo
                if (me.isFinishing() || me.player != mine || mine.x() == 1) {
                    // Reached when the activity is finishing, its player was replaced, or mine.x()
                    // is 1. A task queued for a replaced player therefore does nothing.
                    me.log2("PASE: no lo pido, este reproductor ya no está");
                    break;
                }
                // Hands a new StreamCoroutine for this activity, player and token source to
                // d8.b0_2.q, along with the value that androidx.lifecycle.j0_2.e returns for the
                // activity.
                d8.b0_2.q(
                        androidx.lifecycle.j0_2.e(me),
                        null, new StreamCoroutine(me, mine, src, null, 8), 3
                );
                break;
            case 5:
                PlayerActivity self6 = (PlayerActivity) first;
                q1.y_2 mine6 = (q1.y_2) second;
                t7.a_2 timeout = (t7.a_2) third;
                // Same staleness guard as kind 4, so timeout.b() runs only for the current player.
                if (self6.isFinishing() || self6.player != mine6) break;
                timeout.b();
                // Outside picture-in-picture and below STARTED, meaning CREATED or earlier, the
                // player field is re-read, null-checked and given V(false).
                if (!self6.inPictureInPicture
                        && self6.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) < 0) {
                    q1.y_2 current6 = self6.player;
                    if (current6 != null) {
                        current6.V(false);
                    }
                }
                break;
            case 6:
                PlayerActivity self_ = (PlayerActivity) first;
                String url6 = (String) second;
                String nombre6 = (String) third;
                // The report is dropped once the activity is finished, the scrape WebView is gone,
                // or u7.h.a rejects url6 against currentPageUrl.
                if (!self_.finished && self_.scrapeWebView != null && u7.h.a(url6, self_.currentPageUrl)) {
                    PlayerTimeoutTask hook = self_.lectorHook;
                    // The pending lectorHook is removed so it cannot run after this failure is
                    // reported.
                    if (hook != null) self_.mainHandler2.removeCallbacks(hook);
                    // Uptime milliseconds since lastEventTime. With 10 000 then 12 500, the log
                    // shows 2500 ms.
                    long elapsed = android.os.SystemClock.uptimeMillis() - self_.lastEventTime;
                    String shortUrl = c8.k_2.W0(60, url6);
                    self_.logAndScrape("WEBVIEW-SCRAPE marco sin vídeo (" + nombre6 + ") a los " + elapsed + " ms: " + shortUrl);
                    PlayerActivity.showFailure(self_, "su reproductor es " + nombre6 + ", que nunca da vídeo", 1);
                }
                break;
            case 7:
                String url = (String) first;
                CountDownLatch done = (CountDownLatch) second;
                ConcurrentLinkedQueue cola = (ConcurrentLinkedQueue) third;
                try {
                    // A null body adds nothing to the queue.
                    String cuerpo = SealManager.fetchText(url);
                    if (cuerpo != null) cola.add(new g7.d_2(url, cuerpo));
                } finally {
                    // countDown sits in finally so a thread waiting on the latch is released even
                    // when the fetch throws; that exception then propagates out of run().
                    done.countDown();
                }
                break;
            case 8:
                ScrollView scroll = (ScrollView) first;
                u7.n_2 holder = (u7.n_2) second;
                View boton = (View) third;
                // When holder.n is this button, the target is the bottom: child height minus
                // viewport height, so 3000 and 800 give 2200. Otherwise the target is the top. A
                // ScrollView with no child throws here.
                int target = holder.n == boton ? scroll.getChildAt(0).getHeight() - scroll.getHeight() : 0;
                scroll.smoothScrollTo(0, target);
                break;
            case 9:
                View row = (View) first;
                ScrollView svGrid = (ScrollView) second;
                TeleFichaActivity tf = (TeleFichaActivity) third;
                // A detached row has no meaningful layout position, so nothing scrolls.
                if (!row.isAttachedToWindow()) break;
                Rect rect = new Rect();
                row.getDrawingRect(rect);
                // Moves the row's rect into the scroll view's coordinate space so it can be
                // compared with scrollY.
                svGrid.offsetDescendantRectToMyCoords(row, rect);
                // Converts 48 dp to pixels; a density of 2.75 gives 132.
                int margin = (int) (48 * tf.getResources().getDisplayMetrics().density);
                // Only scrolls down. With bottom 2000, margin 132, scrollY 1000 and height 1000,
                // 2132 exceeds 2000 and the target is 1132. A row above the viewport is left
                // alone.
                if (rect.bottom + margin > svGrid.getScrollY() + svGrid.getHeight()) {
                    svGrid.smoothScrollTo(0, rect.bottom + margin - svGrid.getHeight());
                }
                break;
            case 10:
                PlayerView self9 = (PlayerView) first;
                View spinner = (ProgressBar) second;
                u7.k_2 ref = (u7.k_2) third;
                // The cast below assumes the view's player is a q1.y_2.
                androidx.media3.common.Player cur = self9.getPlayer();
                // 2: cargando
                if (cur != null && ((q1.y_2) cur).x() == 2 && (spinner == null || spinner.getVisibility() != View.VISIBLE)) {
                    // Reached only when the player's x() is 2 and the spinner is absent or hidden.
                    // ref.n then records that this branch acted; an already visible spinner leaves
                    // ref untouched.
                    if (spinner != null) spinner.setVisibility(View.VISIBLE);
                    ref.n = true;
                }
                break;
            case 11:
                a5.i_2 self10 = (a5.i_2) first;
                i1.q_2 src11 = (i1.q_2) second;
                q1.g_2 fut = (q1.g_2) third;
                q1.v_2 c11 = (q1.v_2) self10.p;
                q1.y_2 exoPlayer = c11.n;
                // src11 is written into the player's field P before collector11.R is called with a
                // fresh Q() event time, this source, the future and tag 0.
                exoPlayer.P = src11;
                r1.m_2 collector11 = exoPlayer.r;
                r1.a_2 eventTime11 = collector11.Q();
                collector11.R(eventTime11, 1017, new r1.g_2(eventTime11, src11, fut, 0));
                break;
            case 12:
                q1.l0_2 mod = (q1.l0_2) first;
                com.google.common.collect.ImmutableList.Builder src12 = (com.google.common.collect.ImmutableList.Builder) second;
                c2.d0_2 periodId12 = (c2.d0_2) third;
                r1.m_2 c12 = mod.c;
                com.google.common.collect.ImmutableList tracks = src12.build();
                e7.e7_2 tracker = c12.q;
                androidx.media3.common.Player player = c12.t;
                // getClass() serves as a null check here. A null player or tracker throws
                // NullPointerException before any field is written.
                player.getClass();
                tracker.getClass();
                tracker.r = com.google.common.collect.ImmutableList.copyOf(tracks);
                // For a non-empty list, the first entry becomes s and periodId12, after its null
                // check, becomes t. An empty list keeps their previous values while r still
                // becomes empty.
                if (!tracks.isEmpty()) {
                    tracker.s = (c2.d0_2) tracks.get(0);
                    periodId12.getClass();
                    tracker.t = periodId12;
                }
                // p is computed only while it is null, and later runs keep it.
                if ((c2.d0_2) tracker.p == null) {
                    tracker.p = e7.e7_2.d(
                            player,
                            (com.google.common.collect.ImmutableList) tracker.r,
                            (c2.d0_2) tracker.s,
                            (i1.r0_2) tracker.q
                    );
                }
                // Runs after every path above, so tracker.i always sees the updated r, s and t.
                tracker.i(((q1.y_2) player).r());
                break;
            case 13:
                q1.s0_2 reporter = (q1.s0_2) first;
                Pair report = (Pair) second;
                Exception pending = (Exception) third;
                ((r1.m_2) reporter.o.i).I((Integer) report.first, (c2.d0_2) report.second, pending);
                break;
            case 14:
                n1.r_2 factory14 = (n1.r_2) first;
                i1.q_2 mediaSource14 = (i1.q_2) second;
                q1.g_2 request14 = (q1.g_2) third;
                AudioRendererEventListener listener14 = (AudioRendererEventListener) factory14.p_3;
                // Same pattern as kind 11 with a different tag, but the player is reached through
                // factory14.p_3 and nothing is written into it.
                r1.m_2 collector14 = ((q1.v_2) listener14).n.r;
                r1.a_2 eventTime14 = collector14.Q();
                collector14.R(eventTime14, 1009, new r1.g_2(eventTime14, mediaSource14, request14, 1));
                break;
            case 15:
                t3.z_2.a((t3.z_2) first, (SurfaceView) second, (r1.i_2) third);
                break;
            case 16:
                v1.k_2 loadEventInfo16 = (v1.k_2) first;
                Object mediaLoadData16 = second;
                Exception cancellationTask16 = (Exception) third;
                ((v1.l_2) mediaLoadData16).I(loadEventInfo16.a, loadEventInfo16.b, cancellationTask16);
                break;
            default:
                f5.b_2 ctx17 = (f5.b_2) first;
                u0.a_2 loaderCallback17 = (u0.a_2) second;
                ThreadPoolExecutor executor17 = (ThreadPoolExecutor) third;

                try {
                    final w3.c0_2 fontRequestEmojiCompatConfig = t6.g_2.a(ctx17.n);

                    // A null config throws straight into the catch below, so the caller learns of
                    // it through the callback.
                    if (fontRequestEmojiCompatConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    x0.o_2 loader17 = (x0.o_2) fontRequestEmojiCompatConfig.b;
                    // The executor is set while holding loader17.q. Only then is the loader's a()
                    // called with a wrapper of the callback and that same executor.
                    synchronized (loader17.q) {
                        loader17.s = executor17;
                    }
                    ((x0.g_2) fontRequestEmojiCompatConfig.b).a(
                            new x0.j_2(loaderCallback17, executor17)
                    );
                } catch (Throwable t) {
                    // Any failure goes to loaderCallback17.f, and the executor is shut down so it
                    // accepts no further tasks.
                    loaderCallback17.f(t);
                    executor17.shutdown();
                }
                break;
        }
    }
}
