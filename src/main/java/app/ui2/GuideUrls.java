package app.ui2;

/** Keys of the TV guide: guiaKey is the view tag of a channel's row in the channel list. */
public final class GuideUrls {
    public static final GuideUrls INSTANCE = new GuideUrls();

    private GuideUrls() {
    }

    /** "c:" + the channel id, the same key TvActivity.selectedKey holds for a channel. */
    public static String guiaKey(Channel2 channel) {
        return "c:" + channel.id;
    }
}
