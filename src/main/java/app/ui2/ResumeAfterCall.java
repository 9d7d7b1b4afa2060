/*
 * k keeps the result in value, sets the highest bit of index while keeping its other bits, and
 * calls ApiClient.listRecordings again with this object.
 */
package app.ui2;

public final class ResumeAfterCall extends m7.c_2 {
    public final ApiClient owner;
    public int index;
    public Object value;

    public ResumeAfterCall(ApiClient owner, m7.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.value = result;
        this.index |= Integer.MIN_VALUE;
        return this.owner.listRecordings(null, this);
    }
}
