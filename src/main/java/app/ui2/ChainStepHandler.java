/*
 * Records one of two results into arrays shared with a sibling instance, then asks
 * FilterAdapter.tryFinish whether the combined step can go on. Mode 0 fills slot 0 and any other
 * mode fills slot 1. Every constructor argument is passed unchanged to tryFinish, so that call
 * sees both slots whichever result arrives first.
 */
package app.ui2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChainStepHandler implements Function1 {
    public final int mode;
    public final int[] flags;
    public final StatusFlags[] results;
    public final Function1 callback;
    public final Request session;
    public final Match source;
    public final Pair pair;
    public final FilterAdapter helper;
    public final Function0 onDone;

    public ChainStepHandler(final int[] flags, final StatusFlags[] results, final Function1 callback, final Request session, final Match source, final Pair pair, final FilterAdapter helper, final Function0 onDone, int mode) {
        this.mode = mode;
        this.flags = flags;
        this.results = results;
        this.callback = callback;
        this.session = session;
        this.source = source;
        this.pair = pair;
        this.helper = helper;
        this.onDone = onDone;
    }

    @Override public final Object invoke(Object p0) {
        // The cast throws ClassCastException for a non-StatusFlags argument. getClass() then
        // throws NullPointerException on null, before any slot is written.
        StatusFlags status = (StatusFlags) p0;
        switch(mode) {
            case 0:
                status.getClass();
                // The flag and the result are both set before tryFinish runs, so that call already
                // counts this slot as filled.
                flags[0] = 1;
                results[0] = status;
                FilterAdapter.tryFinish(flags, callback, session, source, pair, results, helper, onDone);
                return Unit.INSTANCE;
            default:
                status.getClass();
                flags[1] = 1;
                results[1] = status;
                FilterAdapter.tryFinish(flags, callback, session, source, pair, results, helper, onDone);
                return Unit.INSTANCE;
        }
    }
}
