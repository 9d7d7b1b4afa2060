/*
 * Logs activity lifecycle events to the black-box logger. Each resumed activity's class name is
 * logged as the current screen. A count of started activities detects when the app comes to the
 * foreground and when it goes to the background.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ScreenTrackingCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * This counts the activities that have started and not yet stopped.
     */
    public int startedCount;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        Logger logger = BlackBoxLogger.blackBoxLogger$;
        Logger.log("pantalla: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        int i = this.startedCount + 1;
        this.startedCount = i;
        // Only the step from 0 to 1 logs. When one activity hands over to another, the new one
        // starts before the old one stops, so the count never reaches zero in between.
        if (i == 1) {
            Logger logger = BlackBoxLogger.blackBoxLogger$;
            Logger.log("APP vuelve a la vista (" + activity.getClass().getSimpleName() + ")");
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        int i = this.startedCount - 1;
        this.startedCount = i;
        // The count is reset to zero so that an extra stop can never make it negative.
        if (i <= 0) {
            this.startedCount = 0;
            Logger logger = BlackBoxLogger.blackBoxLogger$;
            Logger.log("APP a segundo plano");
        }
    }
}
