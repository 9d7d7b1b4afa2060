package app.ui2;

/**
 * A TV listing tile that leads back to the home section rather than to a title: a click on it
 * (ClickHandler, TV kinds) switches the TV screen to "ver"/"inicio". It carries no data; the
 * click needs only to know that the tile is one.
 */
public final class SectionLink {
}
