/*
 * Suspension frame for owner.process. On resume it stores the result and sets the sign bit of
 * label, keeping the lower bits, then re-enters process with this same frame.
 */
package app.ui2;

import continuations.ContinuationBase;

public final class StepContinuation extends ContinuationBase {

    public int stage;
    public int pos;
    public int count;
    public int flags;
    public Object result;
    public int label;

    public final SearchResult owner;

    public StepContinuation(SearchResult owner, ContinuationBase ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.process(this);
    }
}
