/*
 * Acts as the continuation for ApiClient.reportViewing. k stores the resumed result, sets the high
 * bit of label, and calls reportViewing again with null arguments and itself, so that the call
 * resumes from its saved state.
 */
package app.ui2;

public final class ReportViewingContinuation extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient client;

    public ReportViewingContinuation(ApiClient apiClient, m7.c_2 continuation) {
        super(continuation);
        this.client = apiClient;
    }

    @Override
    public final Object k(Object obj) {
        result = obj;
        label |= 0x80000000;
        return client.reportViewing(null, null, this);
    }
}
