package app.ui2;

/** A mutable slot holding the value a row or dialog has chosen (for example a mode key). */
public final class MatchRowHolder {
    public Object value;

    public MatchRowHolder(Object value) {
        this.value = value;
    }
}
