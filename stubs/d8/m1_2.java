// Stand-in for kotlinx.coroutines.SupervisorJobImpl, what SupervisorJob() returns (R8 name d8.m1_2).
package d8;

import kotlinx.coroutines.JobImpl;

public class m1_2 extends JobImpl {
    public m1_2() {
        super(null);
    }

    /** As SupervisorJobImpl: a failing child does not cancel the job or its other children. */
    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
