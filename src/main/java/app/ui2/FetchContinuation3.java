/*
 * Holds continuation state for ApiClient.loadChannels. On resume it keeps the result, sets label's
 * sign bit to mark a resumed call, and re-enters loadChannels with null and false arguments plus
 * itself.
 */
package app.ui2;

import continuations.ContinuationBase;

public final class FetchContinuation3 extends ContinuationBase {
    public String savedText;
    public final ApiClient api;
    public Object result;
    public int label;

    public FetchContinuation3(ApiClient apiClient, ContinuationBase continuationBase) {
        super(continuationBase);
        this.api = apiClient;
    }

@Override
    public final Object invokeSuspend(Object continuation) {
        result = continuation;
        this.label |= Integer.MIN_VALUE;
        return api.loadChannels(null, null, false, false, this);
    }
}
