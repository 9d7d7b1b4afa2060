// Stand-in for kotlin.coroutines.CoroutineContext (made-up name continuations.CoroutineContext).
package continuations;

public interface CoroutineContext extends kotlin.coroutines.CoroutineContext {
}
