package app.ui2;

/**
 * A league or competition of the filter panel: id (stored in the league selection), name and
 * label (shown), the group it is listed under (country / "Otros partidos"), the server order
 * (negative when unknown) and its sport.
 */
public final class ChannelKeyB {
    public final String id;
    public final String name;
    public final String label;
    public final String group;
    public final int order;
    public final StreamSource sport;

    public ChannelKeyB(String id, String name, String group, int order, StreamSource sport) {
        this.id = id;
        this.name = name;
        this.label = name;
        this.group = group;
        this.order = order;
        this.sport = sport;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelKeyB && id.equals(((ChannelKeyB) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
