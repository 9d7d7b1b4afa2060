/*
 * Continuation frame for ApiClient.getVodCaptions. On resume it stores the result, sets the sign
 * bit of label and calls getVodCaptions again, passing itself and null arguments.
 */
package app.ui2;

import org.json.JSONException;

public final class ResumeWrapper extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public ResumeWrapper(ApiClient apiClient, m7.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object k(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getVodCaptions(null, null, null, this);
    }
}
