/*
 * Holds the saved state of a suspended ApiClient.sendDebugLog call. invokeSuspend stores the
 * result, sets the sign bit of label and re-enters sendDebugLog with null arguments and this
 * continuation.
 */
package app.ui2;

import continuations.ContinuationBase;

/**
 * Continuación de la llamada suspendida a {@link ApiClient#sendDebugLog}.
 */
public final class ResumeContinuation4 extends ContinuationBase {

    public String key;
    public Object result;
    public int label;
    public final ApiClient owner;

    public ResumeContinuation4(final ApiClient tupolFragment5, final ContinuationBase continuation) {
        super(continuation);
        this.owner = tupolFragment5;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendDebugLog(null, null, this);
    }
}
