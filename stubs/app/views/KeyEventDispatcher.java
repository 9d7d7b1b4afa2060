// Stand-in for androidx.core.view.KeyEventDispatcher.Component (made-up name app.views.KeyEventDispatcher).
package app.views;

import android.view.KeyEvent;

public interface KeyEventDispatcher extends androidx.core.view.KeyEventDispatcher.Component {
    boolean dispatchToSuper(KeyEvent event);

    @Override default boolean superDispatchKeyEvent(KeyEvent event) { return dispatchToSuper(event); }
}
