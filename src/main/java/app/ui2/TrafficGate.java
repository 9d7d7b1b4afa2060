package app.ui2;

/**
 * Tracks the app's own streaming: while a stream is open (activeCount > 0), background traffic
 * intervals are not timed; quietSince is when the last one closed (elapsed realtime).
 */
public final class TrafficGate {
    public static final TrafficGate INSTANCE = new TrafficGate();
    public static volatile int activeCount;
    public static volatile long quietSince;

    private TrafficGate() {
    }
}

