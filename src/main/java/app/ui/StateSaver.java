/*
 * Supplies a saved-state Bundle in one of three ways chosen by kind. Case 0 snapshots the result
 * registry: codes and keys from keyToCode, the launched keys, and a clone of the pending-result
 * bundle. Case 1 moves the fragment lifecycle to stopped and saves nothing, and other kinds
 * delegate to the fragment registry's saveAllState.
 */
package app.ui;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import compat.ActivityRef;

import fragment.FragmentRegistry;
import fragment.FragmentStore;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object target;

    public StateSaver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                ActivityRef handler = (ActivityRef) this.target;
                Bundle extras = new Bundle();
                ResultRegistry launcher = handler.resultRegistry;
                // Codes and keys both come from the same unchanged keyToCode map, so entry i of
                // each list belongs to the same mapping.
                extras.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(launcher.keyToCode.values()));
                extras.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(launcher.keyToCode.keySet()));
                extras.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(launcher.launchedKeys));
                extras.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) launcher.pendingResultBundle.clone());
                return extras;
            case 1:
                ActivityRef host = (ActivityRef) this.target;
                // Calls markState until it returns false, then stops the fragment lifecycle and
                // returns an empty bundle.
                while (ActivityRef.markState(((FragmentStore) host.fragments.host).fragmentManager)) {
                }
                host.fragmentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((FragmentRegistry) this.target).saveAllState();
        }
    }
}
