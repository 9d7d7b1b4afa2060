// Stand-in for kotlinx.coroutines BuildersKt + JobKt + CoroutineScopeKt (R8 name d8.b0_2).
package d8;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class b0_2 {
    public static Job q(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return CoroutineLauncher.launch(scope, context, block, defaults);
    }

    public static void d(Job job) {
        job.cancel(null);
    }

    public static h8.d_2 a(CoroutineContext context) {
        return new h8.d_2(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    public static void e(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    public static void g(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static Object t(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
