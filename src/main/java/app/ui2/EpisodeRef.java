package app.ui2;

/**
 * The constructor takes code before message; both fields are fixed after construction.
 */
public class EpisodeRef {
    public final String message;
    public final int code;
    // A season of a series: code is its number (season), message its id.
    public final String id;
    public final int season;

    public EpisodeRef(int code, String message) {
        this.code = code;
        this.message = message;
        this.id = message;
        this.season = code;
    }
}
