/*
 * Value type holding one default mode string; equality and hashCode use only that string, and
 * toString prints ModosEnVivo(defecto=...).
 */
package app.ui2;

public final class LiveModes {
    public final String defaultMode;

    public LiveModes(String defaultMode) {
        this.defaultMode = defaultMode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LiveModes) {
                LiveModes other = (LiveModes) o;
                // defaultMode has to be non-null, or equals and hashCode throw
                // NullPointerException.
                if (defaultMode.equals(other.defaultMode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return defaultMode.hashCode();
    }

    @Override
    public final String toString() {
        return a1.b_2.i("ModosEnVivo(defecto=", defaultMode, ")");
    }
}
