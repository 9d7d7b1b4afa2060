/*
 * Acts as the continuation for ApiClient.sendDebug and keeps two strings across suspension. k
 * records the result, sets the high bit of label, and re-enters sendDebug with null arguments and
 * itself, so the call resumes from its saved state.
 */
package app.ui2;

public final class SendDebugContinuation extends m7.c_2 {
    public String first;
    public String second;
    public Object result;
    public int label;
    public final ApiClient client;

    public SendDebugContinuation(ApiClient apiClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.client = apiClient;
    }

    @Override
    public final Object k(Object obj) {
        result = obj;
        label |= 0x80000000;
        return client.sendDebug(null, null, this);
    }
}
