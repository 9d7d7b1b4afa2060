package app.ui2;

/**
 * An entry of a focus menu: its index, an interceptor that may consume the selection (returns
 * Boolean.TRUE to close the menu instead) and the action run when it is selected.
 */
public final class MenuEntry {
    public final int index;
    public final t7.l_2 interceptor;
    public final t7.l_2 onSelected;

    public MenuEntry(int index, t7.l_2 interceptor, t7.l_2 onSelected) {
        this.index = index;
        this.interceptor = interceptor;
        this.onSelected = onSelected;
    }
}
