package app.ui2;

/**
 * State of a focus menu: the selected index (read through selectedIndex, written through
 * selectedIndexWriter), the open entry and when it opened, and focusToken, which a posted
 * selection must match to still apply (a newer open() replaces it).
 */
public final class MenuController {
    private int index;
    /** The token of the open selection; NO_TOKEN when none. */
    public static final int NO_TOKEN = Integer.MIN_VALUE;
    public int focusToken = NO_TOKEN;
    public boolean indexChanged;
    public MenuEntry openEntry;
    public long openedAt;
    public boolean open;
    public final t7.a_2 selectedIndex = () -> index;
    public final t7.l_2 selectedIndexWriter = value -> {
        index = ((Number) value).intValue();
        return g7.n_2.a;
    };

    public void open(MenuEntry entry, int token, long now, Object anchor) {
        openEntry = entry;
        focusToken = token;
        openedAt = now;
        open = true;
    }

    public void dismiss() {
        open = false;
        openEntry = null;
        focusToken = NO_TOKEN;
    }

    /** Forgets the open entry (the selection changed); the token stays until the next open. */
    public void reset(Object entry) {
        openEntry = (MenuEntry) entry;
        openedAt = 0L;
    }
}
