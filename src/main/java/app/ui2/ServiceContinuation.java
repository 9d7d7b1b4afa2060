/*
 * k stores its argument in result, sets the top bit of label and calls owner.sendVodFailure again
 * with three nulls and this object.
 */
package app.ui2;

public final class ServiceContinuation extends m7.c_2 {
    public final ApiClient owner;
    public Object result;
    public int label;

    public ServiceContinuation(ApiClient apiClient, m7.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.sendVodFailure(null, null, null, this);
    }
}
