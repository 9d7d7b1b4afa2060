package app.ui2;

import java.util.List;

/**
 * A shelf of the Canales tab ("pais", "ids" as "todos", "favoritos"): its channels, the text shown
 * while it is empty and the action of its title and chevron (null: neither is clickable).
 */
public final class CarouselItem extends StarItem {
    public final String title;
    public final List<Channel2> items;
    public final t7.a_2 action;
    public final String emptyMessage;
    public final String id;

    public CarouselItem(String title, List<Channel2> items, t7.a_2 action, String emptyMessage, String id) {
        this.title = title;
        this.items = items;
        this.action = action;
        this.emptyMessage = emptyMessage;
        this.id = id;
    }
}
