package app.ui;

/**
 * Asks a paged list for its next page once the user scrolls near its end. ChannelRowAdapter keeps
 * it in its Serializable baseUrl slot, hence the supertype.
 */
@FunctionalInterface
public interface LoadMoreListener extends java.io.Serializable {
    void onLoadMore();
}
