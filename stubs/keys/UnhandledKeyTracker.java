// Stand-in for androidx.core.view.ViewCompat.OnUnhandledKeyEventListenerCompat (made-up name keys.UnhandledKeyTracker).
package keys;

public final class UnhandledKeyTracker {
    private UnhandledKeyTracker() {}

    /** onUnhandledKeyEvent: the app registers no such listener, so R8 left a call that cannot be reached. */
    public static void onUnhandled() { throw new IllegalStateException("no OnUnhandledKeyEventListenerCompat is registered"); }
}
