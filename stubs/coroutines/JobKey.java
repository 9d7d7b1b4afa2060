// Stand-in for kotlinx.coroutines.Job.Key (made-up name coroutines.JobKey).
package coroutines;

import kotlinx.coroutines.Job;

public final class JobKey {
    public static final Job.Key KEY = Job.Key;
}
