/*
 * Wraps one of two TvActivity actions as a t7.a_2 supplier, and both return g7.n_2.a. Code 0
 * builds a startup report from a StartupTimer payload, logs it under MisStreams and launches a
 * TvBaseLoader with it. Any other code opens the Channel2 payload.
 */
package app.ui2;

import android.util.Log;

import com.dorvaro.mirror.TvActivity;

public final class TvMessageAction implements t7.a_2 {
    public final int action;
    public final TvActivity activity;
    public final Object payload;

    public TvMessageAction(TvActivity tvActivity, Object obj, int i) {
        this.action = i;
        this.activity = tvActivity;
        this.payload = obj;
    }

    @Override
    public final Object b() {
        int i = this.action;
        TvActivity tvActivity = this.activity;
        g7.n_2 unit = g7.n_2.a;
        switch (i) {
            case 0:
                String report = ((StartupTimer) this.payload).buildReport(tvActivity, "tele lista");
                Log.d("MisStreams", report);
                d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity), null, new TvBaseLoader(tvActivity, report, null, 1), 3);
                break;
            default:
                // The payload must be a Channel2 here and a StartupTimer for code 0, or the cast
                // fails.
                tvActivity.openChannel((Channel2) this.payload);
                break;
        }
        return unit;
    }
}
