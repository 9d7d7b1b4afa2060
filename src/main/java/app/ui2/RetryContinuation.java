/*
 * Resumption frame for ApiClient.sendProbe: k stores the result, sets the sign bit of label and
 * re-enters sendProbe with itself and two null arguments.
 */
package app.ui2;

public final class RetryContinuation extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public RetryContinuation(ApiClient ac_1, m7.c_2 continuation) {
        super(continuation);
        this.owner = ac_1;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.sendProbe(null, null, this);
    }
}
