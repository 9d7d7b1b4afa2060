package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A channel section of the TV list: its key ("todos", "pais", "favoritos"), its title and its
 * channels. TODOS, PAIS and FAVORITOS are the empty templates that name the three sections.
 */
public final class ChannelSection {
    public static final ChannelSection TODOS = new ChannelSection("todos", "Todos", Collections.emptyList());
    public static final ChannelSection PAIS = new ChannelSection("pais", "Mi país", Collections.emptyList());
    public static final ChannelSection FAVORITOS = new ChannelSection("favoritos", "Favoritos", Collections.emptyList());

    public final String key;
    public final String title;
    public final List channels;

    public ChannelSection(String key, String title, List channels) {
        this.key = key;
        this.title = title;
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "ChannelSection(" + key + ", " + channels.size() + ")";
    }
}
