/*
 * Immutable label with enabled and active flags; the constructor takes the flags first.
 */
package app.ui2;

public final class StatusFlags {
    public final String label;
    public final boolean enabled;
    public final boolean active;

    public StatusFlags(boolean enabled, boolean active, String label) {
        this.label = label;
        this.enabled = enabled;
        this.active = active;
    }
}
