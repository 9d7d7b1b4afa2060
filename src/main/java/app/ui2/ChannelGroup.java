package app.ui2;

import java.util.List;

/** A named group of channels that carry a match (menu "canales": {"nombre", "canales"}). */
public final class ChannelGroup {
    public final String name;
    public final List<Channel> channels;

    public ChannelGroup(String name, List<Channel> channels) {
        this.name = name == null ? "" : name;
        this.channels = Match.list(channels);
    }
}
