package app;

/** The seal notice kept in the "sello" prefs (key "aviso"): its text and the wall-clock ms it lasts until, 0 for no end. */
public final class Notice {
    public final String text;
    public final long until;

    public Notice(String text, long until) {
        this.text = text;
        this.until = until;
    }

    public boolean expired(long nowMs) {
        return until > 0 && until <= nowMs;
    }
}
