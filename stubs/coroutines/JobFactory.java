// Stand-in for kotlinx.coroutines.SupervisorJobImpl, what SupervisorJob() returns (made-up name coroutines.JobFactory).
package coroutines;

public final class JobFactory extends d8.m1_2 {
}
