/*
 * Pairs a label with a list, stored in an Object-typed items field.
 */
package app.ui2;

import java.util.List;

public final class NamedList {
    public final String label;
    public final Object items;

    public NamedList(String label, List items) {

        this.items = items;
        this.label = label;
    }
}
