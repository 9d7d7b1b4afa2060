/*
 * Suspend-state holder for ApiClient.getVodPlay. It stores the resumed result and calls getVodPlay
 * again with itself, so that method can continue from its saved label and fields.
 */
package app.ui2;

import continuations.ContinuationBase;

public final class LoadContinuation2 extends ContinuationBase {
    public final ApiClient client;
    public Object result;
    public String first;
    public String second;
    public String third;
    public int label;

    public LoadContinuation2(ApiClient apiClient, ContinuationBase completion) {
        super(completion);
        this.client = apiClient;
    }

    @Override // continuations.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.client.getVodPlay(null, null, null, this);
    }
}
