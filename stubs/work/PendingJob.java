// Stand-in for a library job run by a posted Runnable (made-up name work.PendingJob, unresolved in the
// maps): execute() runs it.
package work;

public interface PendingJob {
    void execute();
}
