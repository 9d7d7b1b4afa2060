/*
 * Groups a title adapter, an item list and a row adapter into one object with final references set
 * once.
 */
package app.ui2;

import java.util.ArrayList;

public final class MenuBundle {
    public final TitleAdapter menu;
    public final ArrayList items;
    public final CineRowAdapter settings;

    public MenuBundle(TitleAdapter menu, ArrayList items, CineRowAdapter settings) {
        this.menu = menu;
        this.items = items;
        this.settings = settings;
    }
}
