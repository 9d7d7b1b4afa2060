/*
 * Hosts a web page in a full-screen overlay with a dark background and a spinner, inside the given
 * container. preload starts a background load only once the activity is resumed. onLoaded marks
 * the panel open and sends the page an "abrir" message. collapse removes the overlay, restores the
 * visibility of the other views, pauses the WebView and runs the callbacks. release destroys the
 * WebView so a later preload can start again. The opened, attached, loading and webView flags are
 * shared by these methods and decide which steps each one takes.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.session.b_2;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.Lifecycle;

import com.dorvaro.mirror.MainActivity;

import collections.ListUtils2;
import coroutines.CoroutineLauncher;
import callbacks.ListenerHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ArcadePanel {
    public WebView webView;
    /**
     * Set by onLoaded; collapse sends "plegado" only when it is true, and shouldReload treats an
     * opened panel as never stale.
     */
    public boolean opened;
    /**
     * collapse works only while this is true and clears it, so a second collapse call does
     * nothing.
     */
    public boolean attached;
    /**
     * elapsedRealtime at the start of the last preload, measured by shouldReload.
     */
    public long preloadStart;
    /**
     * Set when preload is asked for while the activity is not resumed, so that no load starts in
     * the background.
     */
    public boolean resumePending;
    /**
     * Raised by both preload and release; preload passes the new value to ArcadeSessionTask, so
     * after a release the count no longer matches the one an earlier load received.
     */
    public int loadCount;
    /**
     * True from the start of preload until release; it stops preload from starting a second load.
     */
    public boolean loading;
    /**
     * Sent to the page as "toque" in the open message.
     */
    public long touchTime;

    public final MainActivity activity;
    public final LinearLayout container;
    public final List views;
    public final MainActivityAction callbacks;

    public final FrameLayout overlay;
    public final ProgressBar spinner;
    /**
     * Read by collapse by position, so entry i belongs to the i-th element of views.
     */
    public ArrayList savedVisibilities;
    public final Handler mainHandler;
    public final b0_2 hideTask;
    public final ListenerHolder layoutListener;
    public final DrawHookListener preDrawListener;

    public ArcadePanel(MainActivity activity, LinearLayout container, List views, MainActivityAction callbacks) {
        this.activity = activity;
        this.container = container;
        this.views = views;
        this.callbacks = callbacks;

        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#0B0E1F"));
        this.overlay = overlay;

        ProgressBar spinner = new ProgressBar(activity);
        ColorStateList tint = ColorStateList.valueOf(Color.parseColor("#8A5CFF"));
        spinner.setIndeterminateTintList(tint);
        this.spinner = spinner;

        this.savedVisibilities = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.hideTask = new b0_2(5, this);
        this.layoutListener = new ListenerHolder(1, this, false);
        // Back folds the panel only while it is shown (MainActivityHandler 1 enables it, collapse disables it).
        this.layoutListener.setEnabled(false);
        this.preDrawListener = new DrawHookListener(0, this);

        float density = activity.getResources().getDisplayMetrics().density;
        // The spinner is 36 dp square and sits 140 dp from the top; at density 2.0 that is 72 px
        // and 280 px.
        int size = (int) (36 * density);
        int margin = (int) (140 * density);
        // Gravity 49 is TOP | CENTER_HORIZONTAL (48 | 1), so the spinner is centred horizontally
        // under the top margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, 49);
        lp.topMargin = margin;
        overlay.addView(spinner, lp);

        activity.k().a(activity, layoutListener);
        activity.getLifecycle().addObserver(new LifecycleWebViewObserver(this));
    }


    // A preload that has been running for over five seconds while the panel is not open.
    public final boolean shouldReload() {
        // Example: a preload started at 10000 ms, with the panel still closed and loading true, is
        // stale from 15001 ms on; with no WebView and loading false it never is.
        return !opened
                && (loading || webView != null)
                && SystemClock.elapsedRealtime() - preloadStart > 5000L;
    }

    // The page is up: it hears that the panel opened ("abrir"), and collapse will tell it about folding.
    public final void onLoaded() {
        opened = true;
        openArcade();
    }

    /**
     * Bumping loadCount first means the count an earlier preload received no longer matches the
     * current one; the spinner is shown again for the next load.
     */
    public final void release() {
        loadCount++;
        loading = false;
        WebView webView = this.webView;
        if (webView != null) {
            overlay.removeView(webView);
            webView.destroy();
        }
        webView = null;
        this.webView = webView;
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a WebView. The script calls arcadeRecibe only if the page defines it,
     * and the JSON text is used directly as a JavaScript object literal; the result of the script
     * is ignored.
     */
    public final void sendToWeb(JSONObject json) {
        WebView view = webView;
        if (view != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("window.arcadeRecibe && arcadeRecibe(");
            sb.append(json);
            sb.append(')');
            view.evaluateJavascript(sb.toString(), null);
        }
    }

    /**
     * JSONObject.put returns the same object, so h, g and i all refer to obj, which ends up
     * holding tipo, nombre and toque.
     */
    public final void openArcade() {
        try {
            JSONObject obj = new JSONObject();
            JSONObject h = obj.put("tipo", "abrir");

            RelayRouter e = RelayRouter.instance;
            String f = RelayRouter.getProfileName(activity);

            JSONObject g = h.put("nombre", f);
            JSONObject i = g.put("toque", touchTime);

            sendToWeb(i);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Steps run in this order: stop the pre-draw listener, the pending hide task and the back
     * handling; tell the page it folded (unless resetToSaved, or if it never opened); remove the
     * overlay; restore the visibilities; pause the WebView; run the callbacks.
     */
    public final void collapse(boolean resetToSaved) {
        try {
            if (!attached) return;
            attached = false;
            
            LinearLayout container = this.container;
            container.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            mainHandler.removeCallbacks(hideTask);
            layoutListener.setEnabled(false);
            
            if (!resetToSaved && opened) {
                JSONObject obj = new JSONObject();
                JSONObject h = obj.put("tipo", "plegado");
                
                sendToWeb(h);
            }
            
            container.removeView(overlay);
            // Restores the visibility each view had before the panel was shown.
            Iterator i = views.iterator();
            int idx = 0;
            while (i.hasNext()) {
                Object v = i.next();
                int newIdx = idx + 1;
                // idx can only go negative after more than Integer.MAX_VALUE views.
                if (idx < 0) {
                    ListUtils2.throwIndexOverflow();
                    throw null;
                }
                View view = (View) v;
                ArrayList saved = savedVisibilities;
                boolean inRange = idx >= 0;
                if (inRange) {
                    inRange = idx < saved.size();
                }
                int vis;
                // Views beyond the saved list become VISIBLE.
                if (inRange) {
                    vis = ((Number) saved.get(idx)).intValue();
                } else {
                    vis = 0;
                }
                view.setVisibility(vis);
                idx = newIdx;
            }
            
            WebView web = webView;
            // The WebView is paused, not destroyed, so a later open can reuse the loaded page.
            if (web != null) web.onPause();
            
            callbacks.run();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Starts a load only when there is no WebView and no load is running, and only if both library
     * checks pass. If the activity is not yet resumed, it only sets resumePending.
     */
    public final void preload() {
        if (webView == null && !loading) {
            boolean enabled = b_2.n;
            if (enabled) {
                String feature = "WEB_MESSAGE_LISTENER";
                boolean supported = b_2.G(feature);
                if (supported) {
                    Lifecycle.State state = Lifecycle.State.RESUMED;
                    Lifecycle.State activityState = activity.getLifecycle().getCurrentState();
                    // RESUMED is the last lifecycle state, so this holds only while the activity
                    // is resumed.
                    boolean ready = activityState.compareTo(state) >= 0;
                    if (ready) {
                        loading = true;
                        long now = SystemClock.elapsedRealtime();
                        preloadStart = now;
                        int count = ++loadCount;
                        // The logged number is the time from process start to this preload, in
                        // milliseconds.
                        String msg = "ARCADE precarga a los " + (now - Process.getStartElapsedRealtime()) + " ms de abrir";
                        Log.d("MisStreams", msg);
                        CoroutineLauncher.launch(j0_2.e(activity), null, new ArcadeSessionTask(this, count, null, 0), 3);
                    } else {
                        resumePending = true;
                        Log.d("MisStreams", "ARCADE precarga: al volver a la app");
                    }
                }
            }
        }
    }

    // Lets the checked JSONException pass through without being declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
