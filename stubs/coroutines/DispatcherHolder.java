// Stand-in for kotlinx.coroutines.Dispatchers (made-up name coroutines.DispatcherHolder; background = IO).
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherHolder {
    public static final CoroutineDispatcher background = kotlinx.coroutines.Dispatchers.getIO();
}
