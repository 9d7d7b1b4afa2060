package app.ui2;

/** A channel cell of ChannelAdapter; category is the part of the list it sits in ("pais", "favoritos", "todos"). */
public final class ChannelItem extends StarBaseItem {
    public final Channel2 channel;
    public final String category;
    public final String id;
    public final String title;

    public ChannelItem(Channel2 channel, String category) {
        this.channel = channel;
        this.category = category;
        this.id = channel.id;
        this.title = channel.name;
    }
}
