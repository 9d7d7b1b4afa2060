package app.ui2;

/**
 * The constructor takes code before message; both fields are fixed after construction.
 */
public final class EpisodeRef {
    public final String message;
    public final int code;

    public EpisodeRef(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
