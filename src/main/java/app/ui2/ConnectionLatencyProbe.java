/*
 * Times one HTTP connection attempt to a relay URL on a worker thread and feeds the outcome into
 * RelayRouter's shared static state. run connects and stores any IOException in the shared
 * AtomicReference, then counts down both latches. If connectResult.n was set at the moment
 * connectLatch was released, run disconnects and, under RelayRouter.lock, may record the URL as
 * the last fast relay and resolve or fail the matching pending relay.
 */
package app.ui2;

import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionLatencyProbe implements Runnable {
    public final HttpURLConnection connection;
    public final u7.k_2 connectResult;
    public final CountDownLatch connectLatch;
    public final AtomicReference error;
    public final CountDownLatch doneLatch;
    public final long startTime;
    public final String url;

    public ConnectionLatencyProbe(HttpURLConnection connection, AtomicReference error, CountDownLatch connectLatch, CountDownLatch doneLatch, String url, long startTime, u7.k_2 connectResult) {
        this.connection = connection;
        this.error = error;
        this.connectLatch = connectLatch;
        this.doneLatch = doneLatch;
        this.url = url;
        this.startTime = startTime;
        this.connectResult = connectResult;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = this.connection;
        AtomicReference atomicReference = this.error;
        CountDownLatch countDownLatch = this.connectLatch;
        CountDownLatch countDownLatch2 = this.doneLatch;
        String str = this.url;
        long jElapsedRealtime = this.startTime;
        u7.k_2 resultRef = this.connectResult;
        try {
            // An IOException does not abort the run. It is kept for the classification below, so
            // the latches are still released.
            httpURLConnection.connect();
        } catch (IOException iOException) {
            atomicReference.set(iOException);
        }
        boolean shouldRecord = false;
        // The flag is read while the latch's monitor is held, so the countdown and the check form
        // one step for any other code that locks the same latch.
        synchronized (countDownLatch) {
            countDownLatch.countDown();
            if (resultRef.n) {
                shouldRecord = true;
            }
        }
        // doneLatch is released on every path, before any recording happens.
        countDownLatch2.countDown();
        if (shouldRecord) {
            httpURLConnection.disconnect();
            RelayRouter relayRouter = RelayRouter.instance;
            Throwable th = (Throwable) atomicReference.get();
            // startTime has to come from SystemClock.elapsedRealtime. For example, a start of
            // 10000 and a current time of 12500 give 2500 ms, which counts as fast.
            long elapsed = SystemClock.elapsedRealtime() - jElapsedRealtime;
            synchronized (RelayRouter.lock) {
                // Una conexión sin error en 3 s o menos cuenta como rápida durante 10 minutos.
                boolean fast = th == null && elapsed <= 3000L;
                if (fast) {
                    Long expiresAt = SystemClock.elapsedRealtime() + 600000L;
                    RelayRouter.lastFastRelay = new g7.d_2(str, expiresAt);
                }
                g7.d_2 pending = RelayRouter.pendingRelay;
                // Only a pending relay whose n field passes the u7.h.a check against this URL is
                // touched. A fast result clears it.
                if (pending != null && u7.h.a(pending.n, str)) {
                    if (fast) {
                        RelayRouter.pendingRelay = null;
                    } else {
                        // The failure reason is the describeError text when there was an
                        // exception, or "Lenta" when the connection only took longer than 3000 ms.
                        // markRelayFailed then receives pending.o.
                        RelayRouter.lastFailureReason = th != null ? RelayRouter.describeError(th) : "Lenta";
                        RelayRouter.markRelayFailed((String) pending.o);
                    }
                }
            }
        }
    }
}
