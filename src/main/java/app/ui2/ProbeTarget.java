package app.ui2;

/** What a probe tried: the source name and how (mode). */
public final class ProbeTarget {
    public final String name;
    public final String mode;

    public ProbeTarget(String name, String mode) {
        this.name = name;
        this.mode = mode;
    }
}
