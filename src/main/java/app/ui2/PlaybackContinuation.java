/*
 * Suspend-state holder for ApiClient.reportWatch. It stores the resumed result, sets the sign bit
 * of label to mark a resume, and calls reportWatch again with itself so the method continues from
 * where it suspended.
 */
package app.ui2;

import continuations.ContinuationBase;

public final class PlaybackContinuation extends ContinuationBase {
    public final ApiClient client;
    public Object result;
    public int label;

    public PlaybackContinuation(ApiClient apiClient, ContinuationBase completion) {
        super(completion);
        this.client = apiClient;
    }

    @Override // continuations.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.reportWatch(null, null, null, 0L, this);
    }
}
