/*
 * Activity lifecycle callbacks with two behaviours chosen by mode. Mode 0 only records the simple
 * class name of each resumed activity in CrashReport.screen. Any other mode keeps shared static
 * state. That mode keeps PauseTracker's weak reference to the resumed activity and its
 * started-activity count. It ends DialogManager.activeDialogs entries owned by a destroyed
 * activity and shows pending dialogs on resume. The count records a start time on going from 0 to
 * 1 and runs MainTask(6) on going from 1 to 0.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final int mode;

    public LifecycleTracker(int mode) {
        this.mode = mode;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.mode) {
            default:
                activity.getClass();
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                return;
            default:
                activity.getClass();
                HashMap hashMap = DialogManager.activeDialogs;
                // An entry is removed when its owner reference has been cleared or points at the
                // destroyed activity. The removal happens before onEnd is invoked.
                for (Object obj : h7.i_2.G0(hashMap.entrySet())) {
                    Map.Entry entry = (Map.Entry) obj;
                    String str = (String) entry.getKey();
                    ListenerHolder listenerHolder = (ListenerHolder) entry.getValue();
                    Activity owner = (Activity) listenerHolder.owner.get();
                    // A null owner means the activity is already gone from the weak reference, so
                    // such entries are cleaned up on any activity's destroy.
                    if (owner == null || owner == activity) {
                        hashMap.remove(str);
                        listenerHolder.onEnd.invoke();
                    }
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                return;
            default:
                activity.getClass();
                Reference resumed = PauseTracker.resumedActivity;
                // Cleared only when the pausing activity is the one recorded, so a pause from any
                // other activity leaves the reference untouched.
                if ((resumed != null ? (Activity) resumed.get() : null) == activity) {
                    Handler handler = PauseTracker.handler;
                    PauseTracker.resumedActivity = null;
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                CrashReport.screen = activity.getClass().getSimpleName();
                return;
            default:
                activity.getClass();
                Handler pauseHandler = PauseTracker.handler;
                // A weak reference, so tracking does not keep a finished activity alive.
                PauseTracker.resumedActivity = new WeakReference(activity);
                Handler dialogHandler = DialogManager.mainHandler;
                DialogManager.showPendingDialogs(activity);
                // compareAndSet lets only the first PausableActivity resume that flips pausedFlag
                // from false reach this block. The flag stays set even when nothing is posted.
                if ((activity instanceof PausableActivity) && PauseTracker.pausedFlag.compareAndSet(false, true)) {
                    Handler adHandler = AdBreakController.mainHandler;
                    String url = Strings.get("pausa.al_abrir", "");
                    if (c8.s_2.u0(url, "https://", false) && AdBreakController.activeOverlay == null) {
                        AdBreakController.mainHandler.postDelayed(new c2.i0(activity, 9, url), 1500L);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            default:
                activity.getClass();
                bundle.getClass();
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                return;
            default:
                activity.getClass();
                int count = PauseTracker.startedCount;
                PauseTracker.startedCount = count + 1;
                // count holds the value before the increment, so the start time is recorded only
                // for the first started activity.
                if (count == 0) {
                    PauseTracker.startedAtMs = SystemClock.elapsedRealtime();
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                return;
            default:
                activity.getClass();
                int count = PauseTracker.startedCount;
                // Guards against going negative when a stop arrives with no counted start.
                if (count > 0) {
                    PauseTracker.startedCount = count - 1;
                    // The last started activity has stopped, so MainTask(6) is handed to
                    // EventBatcher.executor.
                    if (count - 1 == 0) {
                        EventBatcher.executor.execute(new MainTask(6));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
