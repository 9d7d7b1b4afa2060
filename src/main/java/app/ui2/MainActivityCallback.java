package app.ui2;

import com.dorvaro.mirror.MainActivity;

/**
 * Kind 2: the welcome screen's choice. The card's title is the section ("envivo" or "pelis"): it
 * becomes the start section and its tab opens (MainActivityHandler kind 9), then the first load
 * starts.
 */
public final class MainActivityCallback implements t7.l_2 {
    public final MainActivity activity;
    public final int kind;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object a(Object arg) {
        String section = (String) arg;
        activity.welcomeView = null;
        new MainActivityHandler(activity, 9).invoke(section);
        activity.startLoadIfNeeded(true);
        return kotlin.Unit.INSTANCE;
    }
}
