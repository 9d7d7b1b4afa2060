/*
 * Holds one BannerItem, fixed at construction, as a ListEntry.
 */
package app.ui2;

public final class ViewHolderWrapper extends ListEntry {
    public final BannerItem item;

    public ViewHolderWrapper(BannerItem bannerItem) {
        this.item = bannerItem;
    }
}
