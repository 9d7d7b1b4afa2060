/*
 * Records timing for each rendered frame once ApertureQueue.readyFlag is set, updating
 * ApertureQueue counters under its instanceH lock. focusIndex counts frames, lastIndex counts
 * frames over the deadline, maxIndex counts frames over 100 ms, and lastFetchTime keeps the
 * longest frame in milliseconds.
 */
package app.ui2;

import android.os.Build;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    @Override // android.view.Window.OnFrameMetricsAvailableListener
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
        if (!ApertureQueue.readyFlag) {
            return;
        }
        long totalDuration = frameMetrics.getMetric(8);
        // Nanoseconds are truncated to whole milliseconds, so 100999999 ns gives 100, which does
        // not pass the over-100 check.
        long totalMs = totalDuration / 1000000;
        // antes de API 31 se usa un plazo fijo de 34 ms
        long deadline = Build.VERSION.SDK_INT >= 31 ? frameMetrics.getMetric(13) : 34000000L;
        synchronized (ApertureQueue.instanceH) {
            ApertureQueue.focusIndex++;
            if (totalDuration > deadline) {
                ApertureQueue.lastIndex++;
            }
            if (totalMs > 100) {
                ApertureQueue.maxIndex++;
            }
            if (totalMs > ApertureQueue.lastFetchTime) {
                ApertureQueue.lastFetchTime = totalMs;
            }
        }
    }
}
