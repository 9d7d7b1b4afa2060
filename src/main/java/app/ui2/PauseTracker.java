package app.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State kept by LifecycleTracker's tracking modes (also named ActivityTracker): the resumed
 * activity, the started count and when the app last came forward, and the once-only pause flag.
 */
public final class PauseTracker {
    public static final PauseTracker INSTANCE = new PauseTracker();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final AtomicBoolean pausedFlag = new AtomicBoolean(false);
    public static volatile Reference resumedActivity;
    public static volatile long startedAtMs;
    public static volatile int startedCount;

    /** The resumed activity, or null when none is (or it was collected). */
    public static Activity current() {
        Reference ref = resumedActivity;
        return ref != null ? (Activity) ref.get() : null;
    }

    public static Activity getCurrent() {
        return current();
    }

    public static Activity topActivity() {
        return current();
    }

    public static boolean isUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
