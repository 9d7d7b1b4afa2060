package app.options;

import android.app.Dialog;

/**
 * A single-choice dialog of values (IndexedClickListener's default mode): picking a row applies its
 * value through the dialog's onPicked and closes the dialog.
 */
public final class OptionDialog {
    public final Dialog dialog;
    /** Receives the value picked (Function1); may be null. */
    public final t7.l_2 onPicked;
    /** The value applied last. */
    public Object value;

    public OptionDialog(Dialog dialog, t7.l_2 onPicked) {
        this.dialog = dialog;
        this.onPicked = onPicked;
    }

    public static void applyValue(OptionDialog fragment, Object value) {
        fragment.value = value;
        if (fragment.onPicked != null) fragment.onPicked.a(value);
    }
}
