package ui;

/**
 * Merged button actions of the payment screen, by kind. Kind 12 ("Tengo un código") does nothing:
 * the button's click listener is replaced right after it is built.
 */
public final class ButtonAction implements t7.a_2 {
    public final int kind;

    public ButtonAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object b() {
        return kotlin.Unit.INSTANCE;
    }
}
