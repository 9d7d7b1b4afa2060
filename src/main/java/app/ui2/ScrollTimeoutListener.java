package app.ui2;

import android.view.ViewTreeObserver;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TeleFichaActivity;

// Pushes the deadline one minute ahead on every scroll.
public final class ScrollTimeoutListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final kotlin.jvm.internal.Ref.LongRef deadline;

    public ScrollTimeoutListener(kotlin.jvm.internal.Ref.LongRef frameState, int kind) {
        this.kind = kind;
        this.deadline = frameState;
    }

    @Override
    public final void onScrollChanged() {
        // All three kinds do the same. A scroll at t = 1000 ms sets element to 61000, using wall-clock
        // time, so changing the device clock moves the deadline too.
        int kind = this.kind;
        kotlin.jvm.internal.Ref.LongRef observer = this.deadline;
        switch (kind) {
            case 0:
                observer.element = System.currentTimeMillis() + 60000;
                return;
            case 1:
                int cineDefault = CineFichaActivity.ZERO;
                observer.element = System.currentTimeMillis() + 60000;
                return;
            default:
                int teleDefault = TeleFichaActivity.DEFAULT_VALUE;
                observer.element = System.currentTimeMillis() + 60000;
                return;
        }
    }
}
