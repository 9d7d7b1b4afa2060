/*
 * Holds continuation state for CineCatalog.fetchPageItems. Resuming saves the result, sets label's
 * sign bit to mark a resumed call, and calls fetchPageItems again with null arguments and itself.
 */
package app.ui2;

import continuations.ContinuationBase;

public final class RepositoryContinuation extends ContinuationBase {
    public final CineCatalog repository;
    public Object result;
    public int label;
    public RepositoryContinuation(CineCatalog cineCatalog, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = cineCatalog;
    }
@Override
    public final Object invokeSuspend(Object continuation) {
        this.result = continuation;
        this.label |= Integer.MIN_VALUE;
        return repository.fetchPageItems(null, null, this);
    }
}
