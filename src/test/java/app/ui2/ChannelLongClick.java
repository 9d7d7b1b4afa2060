package app.ui2;

import android.view.View;

/** Long press on a channel cell of ChannelAdapter: hands the channel to the adapter's long-click action. */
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
    public boolean onLongClick(View v) {
        t7.l_2 action = adapter.filter;
        if (action == null) return false;
        action.a(channel);
        return true;
    }
}
