/*
 * Holds continuation state for AdManager.loadCache. Resuming stores the result, sets label's sign
 * bit to mark the call as resumed, and re-enters loadCache with this object.
 */
package app.ui2;

import continuations.ContinuationBase;

import java.util.HashMap;

public final class CacheContinuation extends ContinuationBase {
    public HashMap savedMap;
    public final AdManager owner;
    public Object result;
    public int label;

    public CacheContinuation(AdManager adManager, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = adManager;
    }
@Override
    public final Object invokeSuspend(Object continuation) {
        this.result = continuation;
        this.label |= Integer.MIN_VALUE;
        return owner.loadCache(this);
    }
}
