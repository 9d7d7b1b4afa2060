// Stand-in for kotlinx.coroutines.internal.ScopeCoroutine (made-up name scopes.CoroutineBody).
package scopes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public class CoroutineBody extends ScopeCoroutine {
    public CoroutineBody(CoroutineContext context, Continuation uCont) {
        super(context, uCont);
    }

    public final Object resume(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }
}
