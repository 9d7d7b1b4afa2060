package app.ui2;

import android.view.ViewGroup;

import com.dorvaro.mirror.MainActivity;

/**
 * Kind 0: the start logo finished leaving. It is taken off the window, the start timer marks the
 * moment, and the welcome check follows.
 */
public final class LogoFinishHandler implements t7.a_2 {
    public final MainActivity activity;
    public final StartupTimer timer;
    public final int kind;

    public LogoFinishHandler(MainActivity activity, StartupTimer timer, int kind) {
        this.activity = activity;
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public Object b() {
        AnimatedLogoView logo = activity.logoView;
        if (logo != null && logo.getParent() instanceof ViewGroup) {
            ((ViewGroup) logo.getParent()).removeView(logo);
        }
        activity.logoView = null;
        if (timer != null) timer.mark("logo");
        // Then the welcome check and the start report (MainActivityAction2 mode 0).
        new MainActivityAction2(activity, timer, 0).invoke();
        // The start may be over now: the notices that waited for it are shown.
        DialogManager.mainHandler.post(new MainTask(4));
        return kotlin.Unit.INSTANCE;
    }
}
