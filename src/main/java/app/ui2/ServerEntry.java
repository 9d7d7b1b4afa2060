package app.ui2;

/** A server to ping. */
public final class ServerEntry {
    public final String url;

    public ServerEntry(String url) {
        this.url = url;
    }
}
