/*
 * Carries one resumption of openSession: k stores the resumed result, sets the top bit of label
 * and calls owner.openSession again with two null arguments and this object.
 */
package app.ui2;

/** Continuación de la llamada suspendida [ApiClient#openSession]. */
public final class MediaSuspendContinuation extends m7.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public MediaSuspendContinuation(ApiClient apiClient, m7.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.openSession(null, null, this);
    }
}
