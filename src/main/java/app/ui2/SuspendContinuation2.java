/*
 * State object for resuming ApiClient.loadMenu. Its public fields carry values across each
 * re-entry. k stores the value it receives, sets the sign bit of resultLabel, and calls loadMenu
 * again with null, null, false, false and this object.
 */
package app.ui2;

public final class SuspendContinuation2 extends m7.c_2 {
    public boolean finished;

    public boolean refresh;

    public final ApiClient owner;

    public StartupTimer target;

    public String token;

    public Object result;
    public int resultLabel;

    public SuspendContinuation2(ApiClient apiClient, m7.c_2 completion) {
        super(completion);
        this.owner = apiClient;
    }

    @Override // m7.c_2
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the top bit while leaving the lower bits of resultLabel unchanged.
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.loadMenu(null, null, false, false, this);
    }
}
