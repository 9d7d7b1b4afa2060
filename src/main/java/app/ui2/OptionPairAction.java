/*
 * Turns a chosen list index into a track override on the player. The constructor overload picks
 * the mode: in mode 0 the chosen item is the second argument to applyTrackOverride and the fixed
 * text the third; in mode 1 the order is reversed, and index 0 passes null.
 */
package app.ui2;

import java.util.List;

import kotlin.Unit;
import functions.Action;
import androidx.media3.common.Player;

public final class OptionPairAction implements Action {

    /**
     * 0 from the (list, text) constructor, 1 from the (text, list) constructor.
     */
    public final int mode;
    public final Player target;
    public final String fixedText;
    public final List items;

    public OptionPairAction(TrackSelectionOverlay browserSession, Player mediaPlayer, List list, String str) {
        this.mode = 0;
        this.target = mediaPlayer;
        this.items = list;
        this.fixedText = str;
    }

    public OptionPairAction(TrackSelectionOverlay browserSession, Player mediaPlayer, String str, List list) {
        this.mode = 1;
        this.target = mediaPlayer;
        this.fixedText = str;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        int index = ((Number) obj).intValue();
        switch (mode) {
            case 0: {
                String selected = (String) this.items.get(index);
                TrackSelectionOverlay.applyTrackOverride(this.target, selected, this.fixedText);
                break;
            }
            default: {
                // Entry 0 stands for "none", so the list is shifted by one.
                String selected;
                // For example, index 2 selects items[1], and index 0 clears the choice with null.
                if (index == 0) {
                    selected = null;
                } else {
                    index--;
                    selected = (String) this.items.get(index);
                }
                TrackSelectionOverlay.applyTrackOverride(this.target, this.fixedText, selected);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
