// Stand-in for kotlinx.coroutines.Job (made-up name coroutines.Job); the message is JobSupport's default one.
package coroutines;

public interface Job extends kotlinx.coroutines.Job {
    default String cancellationExceptionMessage() {
        return "Job was cancelled";
    }
}
