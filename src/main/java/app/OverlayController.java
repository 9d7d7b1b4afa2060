package app;

/** An overlay over the player that can close itself (TrackSelectionOverlay: its close button). */
public interface OverlayController {
    void hideOverlay();
}
