package app.ui2;

/**
 * An episode as the fichas' click and thumbnail code sees it: title (= url) is the episode's VOD
 * id. ChannelEntry is the full episode.
 */
public class Chapter {
    public final String title, url;

    public Chapter(String id) {
        this.title = this.url = id == null ? "" : id;
    }
}
