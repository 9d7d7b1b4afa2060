package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Row of ChannelListAdapter (TV channel list): card with logo and texts, "VIENDO" badge and star. */
public final class ChannelHolder extends w3.g1_2 {
    public final View card;
    public final FrameLayout logoFrame;
    public final TextView title;
    public final TextView subtitle;
    public final View selectedIndicator;
    public final TextView star;

    public ChannelHolder(View row, View card, FrameLayout logoFrame, TextView title, TextView subtitle, View selectedIndicator, TextView star) {
        super(row);
        this.card = card;
        this.logoFrame = logoFrame;
        this.title = title;
        this.subtitle = subtitle;
        this.selectedIndicator = selectedIndicator;
        this.star = star;
    }
}
