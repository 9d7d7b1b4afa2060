package app.ui2;

import com.dorvaro.mirror.MainActivity;

/**
 * Wraps one MainActivity so it can be passed where any of these four interfaces is expected.
 */
public final class ActivityHolder implements l.d3_2, i6.i_2, a4.j_2, a4.i_2 {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
