package app.ui2;

/**
 * Whether the "Pelis" (films and series) tab can be offered, and the player's two setup functions
 * that MainActivity hands on (each a (PlayerActivity, PlayerView) function).
 */
public final class PendingPlay {
    /** The player's controls (PlayerUi::montar). */
    public static t7.p_2 montar;
    /** The player screen's own views: logo, title, time left, next-episode panel (PlayerSetupFunction kind 0). */
    public static PlayerSetupFunction items;

    private PendingPlay() {
    }

    /** The server's films-and-series catalogue was last seen active (cached, no network). */
    public static boolean isPlayAvailable() {
        return CineCatalog.isActiveCached();
    }
}
