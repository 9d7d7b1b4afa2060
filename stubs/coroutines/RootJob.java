// Stand-in for kotlinx.coroutines.SupervisorJobImpl, what SupervisorJob() returns (made-up name coroutines.RootJob).
package coroutines;

public final class RootJob extends d8.m1_2 {
}
