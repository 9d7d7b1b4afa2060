package app.ui2;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared by helpers that post UI work, and the TV dialog in front. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;
    /** The TV dialog controller currently shown, if any. */
    public static volatile TeleDialogController controller;

    private MainThread() {}

    /** Takes a pending task off the main thread's queue (null does nothing). */
    public static void cancel(Runnable task) {
        if (task != null) handler.removeCallbacks(task);
    }

    /** Drops everything queued on {@code other} (null does nothing). */
    public static void cancel(Handler other) {
        if (other != null) other.removeCallbacksAndMessages(null);
    }
}
