/*
 * A StarBaseItem that carries one BannerItem, set in the constructor and final.
 */
package app.ui2;

public final class SourceHolder extends StarBaseItem {
    public final BannerItem source;

    public SourceHolder(BannerItem source) {
        this.source = source;
    }
}
