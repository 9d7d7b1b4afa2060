package app.ui2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A race of lookups: the first host delivered wins; null delivered means every check ended without one. */
public final class LookupSession {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String host;

    public synchronized void deliver(String host) {
        if (done.getCount() == 0) return;
        this.host = host;
        done.countDown();
    }

    /** The winning host, or null when none came within timeoutMs. */
    public String await(long timeoutMs) throws InterruptedException {
        return done.await(timeoutMs, TimeUnit.MILLISECONDS) ? host : null;
    }
}
