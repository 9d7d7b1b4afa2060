/*
 * Keeps key, label, tag, the delivered result and an int state between calls to
 * StreamHelpers.resumeSuspend.
 */
package app.ui2;

/**
 * Continuation for StreamHelpers.resumeSuspend.
 */
public final class ContinuationState extends m7.c_2 {
    public final StreamHelpers helpers;
    public int state;
    public String key;
    public String label;
    public String tag;
    public Object result;

    public ContinuationState(StreamHelpers helpers, m7.c_2 base) {
        super(base);
        this.helpers = helpers;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Sets the top bit of state while keeping its lower bits, then re-enters resumeSuspend
        // with null for the first three arguments.
        this.state |= Integer.MIN_VALUE;
        return this.helpers.resumeSuspend(null, null, null, this);
    }
}
