/*
 * Saves the state of an ApiClient.getPresence call. k records the result, sets the sign bit of
 * resumeFlags and calls getPresence again with this object.
 */
package app.ui2;

public final class SessionResumeState extends m7.c_2 {
    public Object result;
    public int resumeFlags;
    public final ApiClient owner;

    public SessionResumeState(ApiClient apiClient, m7.c_2 completion) {
        super(completion);
        this.owner = apiClient;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.getPresence((String) null, (String) null, this);
    }
}
