package app.ui2;

/** An action run after the "keep using the phone" choice is saved (ClickTask kind 1). */
public interface ActionRunner {
    void execute();
}
