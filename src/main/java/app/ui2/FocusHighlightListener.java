/*
 * Focus listener whose three Object fields are read as different types depending on kind. For kind
 * 0 they are a channel row's holder, adapter and channel, and the row's star is recolored while
 * the row has focus. For any other kind they are a previous listener, a target view and a
 * highlight drawable that is shown as the target's foreground while focused.
 */
package app.ui2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;

    public final Object listener;

    public final Object view;

    public final Object drawable;

    public FocusHighlightListener(Object listener, Object view, Object drawable, int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void onFocusChange(View v, boolean z) {
        switch (this.kind) {
            case 0:
                ChannelHolder holder = (ChannelHolder) this.listener;
                ChannelListAdapter onChannelClick = (ChannelListAdapter) this.view;
                Channel2 canal = (Channel2) this.drawable;
                if (z) {
                    holder.star.setTextColor(-15723745);
                } else {
                    // On focus loss, ChannelListAdapter.updateFavoriteStar sets the star's color
                    // in place of the fixed focus color.
                    ChannelListAdapter.updateFavoriteStar(onChannelClick, canal, holder);
                }
                break;

            default:
                View.OnFocusChangeListener previous = (View.OnFocusChangeListener) this.listener;
                View target = (View) this.view;
                GradientDrawable highlight = (GradientDrawable) this.drawable;
                // Any earlier listener still runs first, so wrapping a view keeps its existing
                // focus handling.
                if (previous != null) {
                    previous.onFocusChange(v, z);
                }
                target.setForeground(z ? highlight : null);
        }
    }
}
