/*
 * Resume object for ApiClient.getVodNext: k stores the value it is resumed with in result, sets
 * the sign bit of label, and calls getVodNext again with null and zero arguments and itself,
 * returning that call's result.
 */
package app.ui2;

public final class VodNextContinuation extends m7.c_2 {
    public final ApiClient api;
    public Object result;
    public int label;

    public VodNextContinuation(ApiClient api, m7.c_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.getVodNext(null, null, null, 0L, null, this);
    }
}
