/*
 * Chooses retry delays for media loads by error kind, with limits read from configuration and a
 * start time recorded at construction. y sorts each failure into four branches: a fixed delay for
 * a 404 or 5xx on a URL that CronetSupport maps while connectivityCheck is true, a growing delay
 * for 403, 404 or 500 while it is true, a fixed delay bounded by count and time since construction
 * while it is false, and the base class's delay for anything else. Once a branch's limit is passed
 * it returns Long.MIN_VALUE + 1, the value of Media3's C.TIME_UNSET; x reports the largest limit.
 */
package app.ui2;

import android.os.SystemClock;

import androidx.media3.datasource.HttpDataSource;

import java.io.IOException;

public final class MediaRetryPolicy extends a5.j_2 {
    public final t7.a_2 connectivityCheck;
    public final int httpRetryCount;
    public final long httpRetryDelayMs;
    /**
     * The startup branch allows retries only within startupTimeoutMs of this moment.
     */
    public final long startTimeMs;
    public final int startupRetryCount;
    public final long startupRetryDelayMs;
    public final long startupTimeoutMs;
    public final int seenRetryCount;
    public final long seenRetryStepMs;
    public final int otherRetryCount;

    public MediaRetryPolicy(t7.a_2 connectivityCheck) {
        this.connectivityCheck = connectivityCheck;
        this.startTimeMs = SystemClock.elapsedRealtime();
        Strings strings = Strings.INSTANCE;
        long minimum = 0;
        this.httpRetryCount = (int) strings.getLong(14L, minimum, 60L, "motor.hipo_intentos");
        this.httpRetryDelayMs = strings.getLong(1500, 100L, 10000L, "motor.hipo_espera_ms");
        this.startupRetryCount = (int) strings.getLong(6L, minimum, 30L, "motor.trozo_arranque_intentos");
        this.startupRetryDelayMs = strings.getLong(300, 0L, 5000L, "motor.trozo_arranque_espera_ms");
        this.startupTimeoutMs = strings.getLong(6000, 0L, 30000L, "motor.trozo_arranque_tope_ms");
        this.seenRetryCount = (int) strings.getLong(4L, minimum, 30L, "motor.trozo_visto_intentos");
        this.seenRetryStepMs = strings.getLong(400, 0L, 5000L, "motor.trozo_visto_paso_ms");
        this.otherRetryCount = (int) strings.getLong(6L, minimum, 30L, "motor.trozo_otros_intentos");
    }

    /**
     * Ignores dataType and returns the largest of the four counts, so this value is never below
     * any limit that y checks.
     */
    @Override // a5.j_2
    public final int x(int dataType) {
        int[] counts = new int[]{this.startupRetryCount, this.seenRetryCount, this.otherRetryCount};
        int maxCount = this.httpRetryCount;
        for (int i = 0; i < 3; i++) {
            maxCount = Math.max(maxCount, counts[i]);
        }
        return maxCount;
    }

    @Override // a5.j_2
    public final long y(c2.k0_2 loadErrorInfo) {
        int responseCode;
        int errorCount = loadErrorInfo.o;
        IOException exception = (IOException) loadErrorInfo.q;
        boolean matched = false;
        boolean booleanValue = ((Boolean) this.connectivityCheck.b()).booleanValue();
        if (booleanValue && (exception instanceof HttpDataSource.InvalidResponseCodeException) && ((responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode) == 404 || (responseCode >= 500 && responseCode < 600))) {
            matched = true;
        }
        if (matched) {
            CronetSupport cronetSupport = CronetSupport.INSTANCE;
            String uri = ((c2.u_2) loadErrorInfo.p).a.toString();
            // A mapped URL ends here either way; a 404 or 5xx on an unmapped URL goes on below,
            // where only 403, 404 and 500 are special, so an unmapped 503 gets the base delay.
            if (CronetSupport.isMappedUrl(uri)) {
                if (errorCount <= this.httpRetryCount) {
                    return this.httpRetryDelayMs;
                }
                return -9223372036854775807L;
            }
        }
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int statusCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            matched = statusCode == 404 || statusCode == 403 || statusCode == 500;
            if (matched) {
                if (booleanValue) {
                    // The delay grows linearly with errorCount: with a 400 ms step, the third
                    // failure waits 1200 ms.
                    if (errorCount <= this.seenRetryCount) {
                        return this.seenRetryStepMs * errorCount;
                    }
                    return -9223372036854775807L;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.startTimeMs;
                // Both the attempt limit and the time window must hold; e.g. with a 6000 ms cap, a
                // failure 7 s after creation stops retrying whatever its count.
                if (errorCount <= this.startupRetryCount && elapsedRealtime < this.startupTimeoutMs) {
                    return this.startupRetryDelayMs;
                }
                return -9223372036854775807L;
            }
        }
        // Any other failure keeps the base class's delay until otherRetryCount is passed.
        if (errorCount <= this.otherRetryCount) {
            return super.y(loadErrorInfo);
        }
        return -9223372036854775807L;
    }
}
