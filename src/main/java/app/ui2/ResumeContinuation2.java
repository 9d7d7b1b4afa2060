/*
 * Resumes ApiClient.searchVod with a value once that call had suspended.
 */
package app.ui2;

import org.json.JSONException;

public final class ResumeContinuation2 extends m7.c_2 {

    public Object result;

    public int label;
	public final ApiClient owner;

    public ResumeContinuation2(ApiClient apiClient, m7.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object k(Object obj) throws JSONException {
        this.result = obj;
        // Sets the sign bit of label and passes this object back, so the nulls are not the data
        // the resumed call works from.
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchVod(null, null, null, this);
    }
}
