package app.ui2;

/**
 * State of a racing player (featured box, channel screen, TV): loading an option, showing
 * picture, or the current option failed and the race goes on. The ordinal is reported
 * (CatadorActivity: 1 = seen, 2 = race went on). Also named ItemAction/LoadState/PlaybackStatus.
 */
public enum PlayerState2 {
    CARGANDO,
    VIENDO,
    FALLO
}
