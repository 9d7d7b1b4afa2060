package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Application callbacks used to detect the first and last started activity.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static final ForegroundTracker instance = new ForegroundTracker();

    /** Current number of started activities. */
    public static volatile int startedCount = 0;

    /** Timestamp when the application last moved to the background. */
    public static volatile long stoppedAtMillis = 0L;

    /** Last resumed activity name. */
    public static String lastActivityName = "";

    public static volatile int retryDelaySeconds = 60;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TimeoutRunnable stopRunnable = new TimeoutRunnable(1);

    /**
     * Counts started activities; when the first one starts, the delayed runnable is scheduled anew.
     *
     * @param activity activity that started.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
        int i = startedCount;
        startedCount = i + 1;
        if (i == 0) {
            mainHandler.removeCallbacks(stopRunnable);
            mainHandler.postDelayed(stopRunnable, 2000L);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
        lastActivityName = activity.getClass().getSimpleName();
    }

    /**
     * The count is clamped at 0 so an unmatched stop cannot drive it negative.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        int i = startedCount - 1;
        startedCount = i;
        if (i <= 0) {
            startedCount = 0;
            // elapsedRealtime is monotonic, so later comparisons are unaffected by wall-clock
            // changes.
            stoppedAtMillis = SystemClock.elapsedRealtime();
            // Removing the runnable keeps it from firing if the app leaves within 2 s of coming
            // forward.
            mainHandler.removeCallbacks(stopRunnable);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }
}
