package app.ui2;

/** Why the main screen's chrome is laid out again. */
public enum UiEvent {
    /** The window insets (system bars, cutout) changed. */
    INSETS_CHANGED
}
