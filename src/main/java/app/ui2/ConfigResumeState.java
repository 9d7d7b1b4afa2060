/*
 * Saves the state of an AccountManager.fetchCode call. k records the incoming result, sets the
 * sign bit of resumeFlags and calls fetchCode again with this object as its last argument,
 * returning what that call returns.
 */
package app.ui2;

import android.content.Context;

public final class ConfigResumeState extends m7.c_2 {
    public String codeValue;
    public Context context;
    public boolean flag;
    public final AccountManager repository;
    public Object result;
    public int resumeFlags;
    public String token;

    public ConfigResumeState(AccountManager accountManager, m7.c_2 completion) {
        super(completion);
        this.repository = accountManager;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.repository.fetchCode((Context) null, (String) null, false, this);
    }
}
