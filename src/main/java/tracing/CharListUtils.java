package tracing;

import app.ui2.Stopwatch;

/**
 * The list-timing stopwatch now running (the latest screen load being timed); a draw listener
 * holding an older one ignores its draws (AdapterDrawListener). Null when nothing is timed.
 */
public final class CharListUtils {
    public static volatile Stopwatch current;

    private CharListUtils() {
    }
}
