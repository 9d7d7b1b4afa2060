/*
 * Reacts to lifecycle events of one activity in one of three modes chosen by kind. Mode 0 cancels
 * pending input events on the existing decor view at ON_STOP. Mode 1, at ON_DESTROY, clears the
 * context holder, clears the view-model store unless the activity is changing configuration, and
 * detaches the drawn watcher from the decor view. Any other kind restores or creates the
 * view-model store on its first event and then unregisters itself, so it acts once.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import compat.ActivityRef;

public final class ActivityLifecycleHandler implements LifecycleEventObserver {
    /**
     * Picks the branch in onStateChanged: 0, 1, or any other value for the one-shot store setup.
     */
    public final int kind;
    public final ActivityRef activity;

    public ActivityLifecycleHandler(ActivityRef componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = this.activity.getWindow();
                    // peekDecorView gives null when no decor view has been created yet; in that
                    // case nothing is cancelled.
                    View peekDecorView = window != null ? window.peekDecorView() : null;
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                        break;
                    }
                }
                break;
            case 1:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((ActivityRef) this.activity).contextHelper.context = null;
                    // The view models must survive a configuration change for the recreated
                    // activity, so the store is cleared only on a final destroy.
                    if (!this.activity.isChangingConfigurations()) {
                        this.activity.requireViewModelStore().clear();
                    }
                    DecorWatcher activityForOverrideWithContext = ((ActivityRef) this.activity).drawnExecutor;
                    Activity target = activityForOverrideWithContext.activity;
                    // The watcher is removed both as a posted runnable and as a draw listener,
                    // each on the decor view of the watcher's own activity.
                    target.getWindow().getDecorView().removeCallbacks(activityForOverrideWithContext);
                    target.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(activityForOverrideWithContext);
                    break;
                }
                break;
            default:
                if (((ActivityRef) this.activity).viewModelStore == null) {
                    // Reuses the store retained across a configuration change when the retained
                    // state holds one.
                    RetainedState h = (RetainedState) ((ActivityRef) this.activity).getLastNonConfigurationInstance();
                    if (h != null) {
                        ((ActivityRef) this.activity).viewModelStore = h.store;
                    }
                    // Falls back to a new store when nothing was retained or the retained state
                    // had none, so viewModelStore is set before the observer removes itself.
                    if (((ActivityRef) this.activity).viewModelStore == null) {
                        ((ActivityRef) this.activity).viewModelStore = new ViewModelStore();
                    }
                }
                ((ActivityRef) this.activity).lifecycleRegistry.removeObserver(this);
                break;
        }
    }
}
