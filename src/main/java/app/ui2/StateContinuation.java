/*
 * Keeps the delivered result and a flags word for resuming ApiClient.getArcadePass.
 */
package app.ui2;

/**
 * State holder for ApiClient.getArcadePass continuation.
 */
public final class StateContinuation extends m7.c_2 {
    public final ApiClient client;
    public int flags;
    public Object result;

    public StateContinuation(ApiClient apiClient, m7.c_2 base) {
        super(base);
        this.client = apiClient;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Sets the top bit of flags, then re-enters getArcadePass with a null first argument and
        // this object.
        this.flags |= Integer.MIN_VALUE;
        return this.client.getArcadePass(null, this);
    }
}
