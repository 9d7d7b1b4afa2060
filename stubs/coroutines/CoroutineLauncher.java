// Stand-in for kotlinx.coroutines BuildersKt + CoroutineScopeKt + JobKt/JobSupportKt (made-up name coroutines.CoroutineLauncher).
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupportKt;

public final class CoroutineLauncher extends d8.CoroutineLauncher {
    public static final Object UNDECIDED = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope toContext(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job createJob(CoroutineContext context) {
        return JobKt.getJob(context);
    }

    public static DisposableHandle attach(Job job, boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
    }

    public static Object unwrap(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
