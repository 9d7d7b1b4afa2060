package app.ui2;

/** A choice of the TV channel menu: key ("pais", "todos", "favoritos", …) and its label. */
public final class MenuChoice {
    public final String key;
    public final String label;

    public MenuChoice(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
