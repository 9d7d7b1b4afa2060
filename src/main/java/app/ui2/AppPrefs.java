package app.ui2;

/** Scraper settings: debug properties ("debug.misstreams.*"), the step cap and the user agent. */
public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    private AppPrefs() {}

    /** "debug.misstreams.<key>" when set on the device, else {@code def}. */
    public static String get(String key, String def) {
        return PlayerConfig.readDebugProperty(key, def == null ? "" : def);
    }

    /** Cap for one step of a link hunt ("motor.paso_tope_ms"). */
    public static long stepTimeoutMs() {
        return PlayerConfig.getStepCapMs();
    }

    public static String userAgent() {
        return PlayerConfig.getUserAgent();
    }
}
