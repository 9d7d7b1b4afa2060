package app.ui2;

/** One row of ChannelAdapter: a header (StarIconState), a shelf (WrapperHolder), an ad (SourceHolder) or a channel (ChannelItem). */
public abstract class StarBaseItem {
}
