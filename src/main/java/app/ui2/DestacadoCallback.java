package app.ui2;

import androidx.activity.OnBackPressedCallback;

import com.dorvaro.mirror.MainActivity;

/**
 * Back key of the main screen. Kind 0 leaves an open Play category (enabled while the toolbar
 * shows its back arrow); kind 1 closes the featured box's full-screen overlay (enabled while the
 * overlay is open, see {@link #setOverlayActive}).
 */
public final class DestacadoCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public DestacadoCallback(MainActivity activity, int kind) {
        super(false);
        this.activity = activity;
        this.kind = kind;
    }

    /** The overlay opened or closed: back is ours only while it is open. */
    public final void setOverlayActive(boolean active) {
        setEnabled(active);
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 0) {
            activity.onPlayQueryChanged("");
        } else {
            // Leaving full screen also leaves the forced landscape.
            activity.setFullscreen(false);
            setEnabled(false);
        }
    }
}
