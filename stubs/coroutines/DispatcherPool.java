// Stand-in for kotlinx.coroutines.Dispatchers (made-up name coroutines.DispatcherPool; background = IO).
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherPool {
    public static final CoroutineDispatcher background = kotlinx.coroutines.Dispatchers.getIO();
}
