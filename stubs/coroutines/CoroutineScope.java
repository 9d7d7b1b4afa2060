// Stand-in for kotlinx.coroutines.CoroutineScope (made-up name coroutines.CoroutineScope).
package coroutines;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
    @Override
    continuations.CoroutineContext getCoroutineContext();
}
