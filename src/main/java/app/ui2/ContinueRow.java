/*
 * Keeps a list of items alongside a TimedItem built with the fixed label "Seguir viendo".
 */
package app.ui2;

import java.util.ArrayList;

/** Fila "Seguir viendo" con sus elementos. */
public final class ContinueRow extends TimedItem {
    public final ArrayList items;

    public ContinueRow(long timestamp, String titulo, ArrayList items) {
        super(timestamp, "Seguir viendo", titulo);
        this.items = items;
    }
}
