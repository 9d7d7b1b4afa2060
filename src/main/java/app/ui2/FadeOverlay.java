package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;

import functions.Supplier;

/** Transición de salida de la overlay: telón negro animado (alpha) y cierre al terminar. */
public final class FadeOverlay {
    /**
     * finished or closing makes dismiss a no-op; closing is also set by fadeOut, so only the first
     * of the two paths ever runs.
     */
    public boolean finished;
    public boolean closing;
    public boolean dismissed;
    public final Activity activity;
    public final Dialog2 owner;
    public final t7.a_2 dismissAction;
    public final LoadCallback onDismissed;
    public final Handler handler;
    public final WebView webView;
    public final View scrim;
    public final Dialog dialog;
    public final boolean tvMode;
    public final float maxAlpha;

    public final RunnableTask pendingTask;
    /** The page dialog's names (DialogManager): the activity, the telón under the page, the load timeout. */
    public final Activity context;
    public final View loadingView;
    public final RunnableTask timeoutTask;

    public FadeOverlay(Activity activity, Dialog2 dialog2, t7.a_2 dismissAction, LoadCallback loadCallback) {
        this.activity = activity;
        this.owner = dialog2;
        this.dismissAction = dismissAction;
        this.onDismissed = loadCallback;
        this.handler = new Handler(Looper.getMainLooper());
        this.webView = new WebView(activity);
        this.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Televisor o sin modo táctil: telón más oscuro.
        this.tvMode = (activity.getResources().getConfiguration().uiMode & 0x0F) == 0x04 || !activity.getWindow().getDecorView().isInTouchMode();
        // Peak scrim opacity; animateScrim scales its 0..1 arguments by this value.
        this.maxAlpha = this.tvMode ? 0.8f : 0.62f;
        this.pendingTask = new RunnableTask(this, 0);
        View view = new View(activity);
        view.setBackgroundColor(0xFF000000);
        view.setAlpha(0.0f);
        this.scrim = view;
        this.context = activity;
        this.loadingView = view;
        this.timeoutTask = this.pendingTask;
    }

    public final void dismiss() {
        if (this.finished || this.closing) return;
        this.closing = true;
        this.dismissed = true;
        // Cancel the queued task so it cannot fire after closing has started.
        this.handler.removeCallbacks(this.pendingTask);
        // A failing dialog dismiss is ignored so onDismissed still runs.
        try { this.dialog.dismiss(); } catch (Exception ignored) {}
        this.onDismissed.run();
    }

    /**
     * from and to are fractions of maxAlpha: fadeOut's 1 to 0 moves alpha from 0.62 to 0 on a
     * phone, 0.8 to 0 on TV.
     */
    public final void animateScrim(float from, float to, long duration, Supplier supplier) {
        float alpha = this.maxAlpha;
        View view = this.scrim;
        view.setAlpha(from * alpha);
        view.animate().alpha(to * alpha).setDuration(duration).setInterpolator(new DecelerateInterpolator()).withEndAction(new androidx.lifecycle.b0_2(6, supplier)).start();
    }

    public final void fadeOut(Supplier supplier) {
        if (this.closing) return;
        this.closing = true;
        this.handler.removeCallbacks(this.pendingTask);
        // Does not call onDismissed itself; completion goes through the callback run when the
        // animation ends.
        animateScrim(1.0f, 0.0f, 160L, new LoadCallback(this, 1, supplier));
    }

    /** The page's own close (its "cerrar" and the closer DialogManager keeps): fade out, then dismiss. */
    public final void cerrar() {
        fadeOutAndDismiss(null);
    }

    /** Back on a closable page (KeyListener 0). */
    public final void close(Object unused) {
        cerrar();
    }

    /** Fades out, dismisses, then runs after (a link or an in-app action the page asked for; may be null). */
    public final void fadeOutAndDismiss(t7.a_2 after) {
        fadeOut(() -> {
            if (after != null) after.b();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** ViewActionLambda's name for animateScrim. */
    public final void fadeScrim(float from, float to, long duration, Supplier supplier) {
        animateScrim(from, to, duration, supplier);
    }

    /** The page said it is ready: the load timeout no longer applies. */
    public final void pageReady() {
        this.handler.removeCallbacks(this.timeoutTask);
    }
}
