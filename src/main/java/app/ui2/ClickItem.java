package app.ui2;

/**
 * A row of a picker sheet handed whole to the sheet's action (ClickHandler3 kind 0; kind 1 rows hand
 * on a String instead).
 */
public final class ClickItem {
}
