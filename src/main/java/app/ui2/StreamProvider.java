package app.ui2;

/** A source that provides streams (a "fuente"): its name and the mode it plays in. */
public final class StreamProvider {
    public final String name;
    public final String mode;

    public StreamProvider(String name, String mode) {
        this.name = name;
        this.mode = mode;
    }
}
