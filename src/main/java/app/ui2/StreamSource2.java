/*
 * Describes one stream entry: position, texts, link, delay and its callbacks. The short
 * constructor sets delay to 0 and leaves onPlay and onError null, and uses flag bits to leave out
 * onSelect or onDone.
 */
package app.ui2;

import functions.Action;

public final class StreamSource2 {
    public final int index;
    public final String title;
    public final String subtitle;
    public final String link;
    public final long delay;
    public final Action onSelect;
    public final ViewMapper onPlay;
    public final ViewMapper onError;
    public final Action onDone;

    public StreamSource2(int index, String title, String subtitle, String link, ViewMapper onSelect, Action onDone, int flags) {
        this(index, title, subtitle, link,
                0L,
                (flags & 0x20) != 0 ? null : (Action) onSelect::a,
                (ViewMapper) null,
                (ViewMapper) null,
                (flags & 0x100) != 0 ? null : onDone);
    }

    public StreamSource2(int index, String title, String subtitle, String link,
                          long delay, Action onSelect, ViewMapper onPlay,
                          ViewMapper onError, Action onDone) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.delay = delay;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.onError = onError;
        this.onDone = onDone;
    }
}
