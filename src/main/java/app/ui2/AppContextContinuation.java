/*
 * Keeps the suspended state of AccountManager.authenticate between calls. On resume, k stores the
 * incoming value, sets the top bit of state while keeping its lower bits, and calls authenticate
 * again with null arguments and this object.
 */
package app.ui2;

import android.content.Context;

/** Suspend state for {@link AccountManager#authenticate}. */
public final class AppContextContinuation extends m7.c_2 {
    public Context appContext;
    public Object value;
    public int state;
    public final AccountManager owner;

    public AppContextContinuation(AccountManager localAccRepo, m7.c_2 continuation) {
        super(continuation);
        this.owner = localAccRepo;
    }

    @Override
    public final Object k(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.authenticate(null, null, null, this);
    }
}
