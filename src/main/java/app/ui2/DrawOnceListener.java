package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Marks name on the timer at the first draw of root, then posts ActionRunnable kind 1, which
 * removes this listener (not allowed inside onDraw) and runs the callback.
 */
public final class DrawOnceListener implements ViewTreeObserver.OnDrawListener {
    public final StartupTimer timer;
    public final String name;
    public final View root;
    public final t7.a_2 callback;
    public boolean drawn;

    public DrawOnceListener(StartupTimer timer, String name, View root, t7.a_2 callback) {
        this.timer = timer;
        this.name = name;
        this.root = root;
        this.callback = callback;
    }

    @Override
    public final void onDraw() {
        if (this.drawn) return;
        this.drawn = true;
        this.timer.mark(this.name);
        this.root.post(new ActionRunnable(this.root, this, this.callback, 1));
    }
}
