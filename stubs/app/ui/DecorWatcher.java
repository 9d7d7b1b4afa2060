// Stand-in for androidx.activity.ComponentActivity.ReportFullyDrawnExecutorApi16Impl (made-up name app.ui.DecorWatcher): the
// activity whose decor view it watches; run/onDraw hand on to the real activity's executor.
package app.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class DecorWatcher implements Runnable, ViewTreeObserver.OnDrawListener {
    public final Activity activity;
    private final Object executor;

    public DecorWatcher(Activity activity, Object executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        ((Runnable) executor).run();
    }

    @Override
    public void onDraw() {
        ((ViewTreeObserver.OnDrawListener) executor).onDraw();
    }
}
