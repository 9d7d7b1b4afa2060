package app.ui2;

import android.view.ViewTreeObserver;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TeleFichaActivity;

// Pushes the deadline one minute ahead on every scroll.
public final class ScrollTimeoutListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final u7.m_2 deadline;

    public ScrollTimeoutListener(u7.m_2 frameState, int kind) {
        this.kind = kind;
        this.deadline = frameState;
    }

    @Override
    public final void onScrollChanged() {
        // All three kinds do the same. A scroll at t = 1000 ms sets n to 61000, using wall-clock
        // time, so changing the device clock moves the deadline too.
        int kind = this.kind;
        u7.m_2 observer = this.deadline;
        switch (kind) {
            case 0:
                observer.n = System.currentTimeMillis() + 60000;
                return;
            case 1:
                int cineDefault = CineFichaActivity.ZERO;
                observer.n = System.currentTimeMillis() + 60000;
                return;
            default:
                int teleDefault = TeleFichaActivity.DEFAULT_VALUE;
                observer.n = System.currentTimeMillis() + 60000;
                return;
        }
    }
}
