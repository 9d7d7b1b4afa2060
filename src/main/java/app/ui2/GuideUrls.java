package app.ui2;

/** Keys of the TV guide: guiaKey is the view tag of a channel's row in the channel list. */
public final class GuideUrls {
    public static final GuideUrls INSTANCE = new GuideUrls();

    private GuideUrls() {
    }

    /** "guia:" + the channel id, the tag ChannelListAdapter gives a channel's card (Globals.seekBar, as PerelmanUrls.guiaKey). */
    public static String guiaKey(Channel2 channel) {
        return "guia:" + channel.id;
    }
}
