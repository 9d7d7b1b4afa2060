package app.ui2;

/** Whether the "Pelis" (films and series) tab can be offered. */
public final class PendingPlay {
    private PendingPlay() {
    }

    /** The server's films-and-series catalogue was last seen active (cached, no network). */
    public static boolean isPlayAvailable() {
        return CineCatalog.isActiveCached();
    }
}
