package app.ui2;

/**
 * What a carousel of titles does on a tap (ChannelRowAdapter's carousel): onItemClick for the card
 * and its "Info" button (the ficha), onTitleSelected for "Ver ahora" on a series (films play at
 * once). As a row callback it is a one-argument function that opens the ficha.
 */
public interface TitleClickListener extends ListCallback {
    void onItemClick(Title title);

    void onTitleSelected(Title title);

    @Override
    default Object a(Object title) {
        onItemClick((Title) title);
        return kotlin.Unit.INSTANCE;
    }
}
