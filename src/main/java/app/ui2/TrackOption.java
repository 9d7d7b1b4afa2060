package app.ui2;

/** A shortcut choice of the player: a label, the audio language and the subtitle language (null for none). */
public final class TrackOption {
    public final String label;
    public final String lang;
    public final String subLang;

    public TrackOption(String label, String lang, String subLang) {
        this.label = label;
        this.lang = lang;
        this.subLang = subLang;
    }

    @Override
    public String toString() {
        return label;
    }
}
