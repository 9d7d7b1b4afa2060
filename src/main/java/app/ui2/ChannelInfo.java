package app.ui2;

import java.util.List;

/** A relay door (also DoorRefresher's door): id, host, port, enabled, and the addresses DNS gave for host. */
public final class ChannelInfo {
    public final String id;
    public final String host;
    public final int port;
    public final boolean enabled;
    public final List records;

    public ChannelInfo(String id, String host, int port, boolean enabled, List records) {
        this.id = id;
        this.host = host;
        this.port = port;
        this.enabled = enabled;
        this.records = records;
    }

    /** "https://host" when the port is 443, else "https://host:port". */
    public String url() {
        return port == 443 ? "https://" + host : "https://" + host + ":" + port;
    }
}
