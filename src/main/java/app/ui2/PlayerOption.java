package app.ui2;

/** A choice shown in a player list (ViewMapper kind 2 shows its label). */
public final class PlayerOption {
    public final String label;

    public PlayerOption(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
