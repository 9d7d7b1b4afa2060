package app.ui2;

import java.util.Comparator;

/**
 * Sort orders picked by kind. 5: (name, score) pairs, highest score first (ColorPalette's
 * dominant group). 19: live tracks by name, descending, so "es" comes before "en". 24: TV home rows
 * (TimedItem) by timestamp.
 */
public final class BaseComparator implements Comparator {
    public final int kind;

    public BaseComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 5:
                return Integer.compare(((Number) ((g7.d_2) b).o).intValue(), ((Number) ((g7.d_2) a).o).intValue());
            case 19:
                return ((NamedValue) b).name.compareTo(((NamedValue) a).name);
            case 24:
                // TV home rows (SectionAdapter): by timestamp, the row id, ascending.
                return Long.compare(((TimedItem) a).timestamp, ((TimedItem) b).timestamp);
            default:
                throw new IllegalArgumentException("BaseComparator kind " + this.kind);
        }
    }
}
