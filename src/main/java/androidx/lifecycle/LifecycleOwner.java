/*
 * Gives access to an owner's Lifecycle, and observers receive the owner in onStateChanged.
 */
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
