package app.ui2;

/**
 * A click callback handed to ChannelRowAdapter (a one-argument function: the item clicked); the
 * interface only picks the adapter's constructor and so its card kind.
 */
public interface ListCallback extends t7.l_2 {
}
