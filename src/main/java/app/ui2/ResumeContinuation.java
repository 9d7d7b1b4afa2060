/*
 * Resume point for ApiClient.getFallback: k saves the delivered result, sets label's sign bit and
 * calls getFallback again with this object.
 */
package app.ui2;

public final class ResumeContinuation extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient this$0;

    public ResumeContinuation(ApiClient this$0, m7.c_2 completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object k(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.getFallback(null, null, this);
    }

}
