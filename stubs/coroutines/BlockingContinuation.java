// Stand-in for kotlinx.coroutines.ThreadState of runInterruptible (made-up name coroutines.BlockingContinuation).
// The library class is package-private, so its state machine is carried over here:
// 0 working, 1 finished, 2 interrupting, 3 interrupted.
package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class BlockingContinuation implements Function1<Throwable, Unit> {
    public static final AtomicIntegerFieldUpdater<BlockingContinuation> STATE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(BlockingContinuation.class, "state");
    private volatile int state;
    private final Thread targetThread = Thread.currentThread();
    public DisposableHandle handle;

    public BlockingContinuation(Job job) {
    }

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }

    public void clearInterrupt() {
        while (true) {
            int s = state;
            if (s == 0) {
                if (STATE_UPDATER.compareAndSet(this, 0, 1)) {
                    if (handle != null) handle.dispose();
                    return;
                }
            } else if (s == 3) {
                Thread.interrupted();
                return;
            } else if (s != 2) {
                invalidState(s);
            }
        }
    }

    @Override
    public Unit invoke(Throwable cause) {
        while (true) {
            int s = state;
            if (s == 0) {
                if (STATE_UPDATER.compareAndSet(this, 0, 2)) {
                    targetThread.interrupt();
                    state = 3;
                    return Unit.INSTANCE;
                }
            } else if (s >= 1 && s <= 3) {
                return Unit.INSTANCE;
            } else {
                invalidState(s);
            }
        }
    }
}
