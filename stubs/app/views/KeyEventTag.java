// Stand-in for androidx.core.view.ViewCompat.UnhandledKeyEventManager (made-up name app.views.KeyEventTag): its per-view state.
package app.views;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class KeyEventTag {
    public WeakHashMap<View, Boolean> listenerViews;
    public SparseArray<WeakReference<View>> capturedKeys;
    public WeakReference<KeyEvent> lastKeyEvent;
}
