package app.ui2;

import com.dorvaro.mirror.CineActivity;

import tele.util.TeleUtils;

public final class CineActionFunction implements t7.l_2 {
    public final int kind;
    public final CineActivity activity;

    public CineActionFunction(CineActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** The search results' click (kind 0). */
    public CineActionFunction(CineActivity activity) {
        this(activity, 0);
    }

    /**
     * Every kind, including 0 and 1, opens the same ficha. The argument must be a Title, or the
     * cast throws.
     */
    @Override
    public final Object a(Object channel) {
        int kind = this.kind;
        g7.n_2 unit = g7.n_2.a;
        CineActivity activity = this.activity;
        Title channel2 = (Title) channel;
        switch (kind) {
            case 0:
            case 1:
                TeleUtils.openCineFicha(activity, channel2);
                return unit;
            default:
                TeleUtils.openCineFicha(activity, channel2);
                return unit;
        }
    }
}
