// Stand-in for kotlinx.coroutines BuildersKt + CoroutineScopeKt (made-up name async.CoroutineLauncher).
package async;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CoroutineLauncher extends d8.CoroutineLauncher {
    public static CoroutineScope scope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
