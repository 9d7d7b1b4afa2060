/*
 * Immutable pairing of a StreamProvider with a label string.
 */
package app.ui2;

public final class ProviderLabel {
    public final StreamProvider provider;
    public final String label;

    public ProviderLabel(final StreamProvider provider, final String label) {
        this.provider = provider;
        this.label = label;
    }
}
