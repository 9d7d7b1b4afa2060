package app.ui2;

/**
 * A sport of the filter panel: id and label are the sport's name (the key stored in the sport
 * selection), url is the chip text and priority the chip's icon drawable.
 */
public final class ChannelKey extends StreamSource {
    public ChannelKey(String name, int icon) {
        super(name, icon, name, name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelKey && id.equals(((ChannelKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Deporte(" + id + ")";
    }
}
