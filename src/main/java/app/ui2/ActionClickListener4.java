package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of the audio/subtitle overlay: applies the choice at {@code index} of its column
 * ({@code overrideBlock}, an OptionPairAction) to the player, then redraws both columns so the
 * marks follow the new selection.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    public final t7.l_2 overrideBlock;
    public final int index;
    public final LinearLayout wrapper;
    public final TrackSelectionOverlay host;
    public final androidx.media3.common.Player player;

    public ActionClickListener4(t7.l_2 overrideBlock, int index, LinearLayout wrapper, TrackSelectionOverlay host, androidx.media3.common.Player player) {
        this.overrideBlock = overrideBlock;
        this.index = index;
        this.wrapper = wrapper;
        this.host = host;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        overrideBlock.a(index);
        host.populateTracks(player, wrapper);
    }
}
