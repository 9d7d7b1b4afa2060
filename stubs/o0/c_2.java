// Stand-in for an R8 API-level outline class (R8 name o0.c_2): d() is LogSessionId.LOG_SESSION_ID_NONE (API 31).
package o0;

import android.media.metrics.LogSessionId;

public final class c_2 {
    private c_2() {}

    public static LogSessionId d() { return LogSessionId.LOG_SESSION_ID_NONE; }
}
