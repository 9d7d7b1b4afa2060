// Stand-in for kotlinx.coroutines.BuildersKt (made-up name tasks.CoroutineLauncher).
package tasks;

public final class CoroutineLauncher extends d8.CoroutineLauncher {
}
