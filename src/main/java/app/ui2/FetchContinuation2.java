/*
 * Holds the resumption state for ApiClient.getDirectStream. k stores the resumed result, sets the
 * sign bit of resumeState, and calls getDirectStream again with two nulls and this object.
 */
package app.ui2;

/** Suspended state of ApiClient.getDirectStream. */
public final class FetchContinuation2 extends m7.c_2 {

    public final ApiClient owner;

    public int resumeState;
    public Object value;

    public FetchContinuation2(ApiClient owner, m7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.value = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.getDirectStream(null, null, this);
    }
}
