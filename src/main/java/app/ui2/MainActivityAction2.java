/*
 * Two startup callbacks for MainActivity, chosen by mode. Mode 0 clears the activity's controller,
 * checks whether to show the welcome screen and, when a timer is present, logs the timer's mark
 * report and launches a SearchLoader with it. Any other mode tells the logo view it is ready,
 * sends the timer in a "lista" log and, on a cold start, reports the activity fully drawn.
 */
package app.ui2;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvaro.mirror.MainActivity;

import kotlin.Unit;
import coroutines.CoroutineLauncher;
import functions.Supplier;

public final class MainActivityAction2 implements Supplier {
    public final int mode;
    public final MainActivity activity;
    public final StartupTimer timer;

    public MainActivityAction2(MainActivity mainActivity, StartupTimer startupTimer, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.timer = startupTimer;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;
                activity.controller = null;
                activity.maybeShowWelcome();
                StartupTimer info = this.timer;
                // The timer is optional here; without one, no report is logged or loaded.
                if (info != null) {
                    String line = info.buildMarkReport(activity);
                    Log.d("MisStreams", line);
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new SearchLoader(activity, line, null, 5), 3);
                }
                return Unit.INSTANCE;
            default:
                MainActivity activity2 = this.activity;
                AnimatedLogoView animatedLogoView = activity2.controller;
                if (animatedLogoView != null) {
                    animatedLogoView.onReady();
                }
                StartupTimer info2 = this.timer;
                MainActivity.sendLog(activity2, info2, "lista");
                // This branch reads isCold without a null check, so it needs a non-null timer.
                if (info2.isCold) {
                    activity2.reportFullyDrawn();
                }
                return Unit.INSTANCE;
        }
    }
}
