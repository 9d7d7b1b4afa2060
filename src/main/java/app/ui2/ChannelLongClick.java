package app.ui2;

import android.view.View;

/**
 * Long press on a channel cell of ChannelAdapter (kind 0): hands the channel to the adapter's
 * long-press callback (its sixth constructor argument, MainActivity's onLongClick: the route chooser);
 * without one the press is not consumed.
 */
public final class ChannelLongClick implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final Channel2 channel;
    public final int kind;

    public ChannelLongClick(ChannelAdapter adapter, Channel2 channel, int kind) {
        this.adapter = adapter;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        t7.l_2 callback = adapter.filter;
        if (callback == null) {
            return false;
        }
        callback.a(channel);
        return true;
    }
}
