package app.callbacks;

import androidx.media3.ui.PlayerView;

import app.ui2.TrackSelectionOverlay;

/**
 * App-own R8-merged back callbacks of the player screen (an OnBackPressedCallback). Kind 3: back
 * closes the audio/subtitle and episodes overlay (enabled only while it shows). Kind 10: back
 * hides the player controls (enabled only while they show), so a second back leaves the player.
 */
public final class ListenerHolder extends b.p_2 {
    public final int kind;
    public final Object owner;

    public ListenerHolder(int kind, Object owner) {
        super(kind == 10);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a() {
        switch (kind) {
            case 3:
                ((TrackSelectionOverlay) owner).hideOverlay();
                break;
            case 10:
                ((PlayerView) owner).hideController();
                c(false);
                break;
            default:
                throw new IllegalStateException("ListenerHolder kind " + kind);
        }
    }
}
