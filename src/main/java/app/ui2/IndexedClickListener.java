/*
 * Dispatches a click carrying a fixed index to one of three targets chosen by mode: item or option
 * handlers on a TvActivity, or a choice inside an OptionDialog.
 */
package app.ui2;

import android.view.View;

import app.options.OptionDialog;
import app.options.OptionHolder;

import com.dorvaro.mirror.TvActivity;

/** Listener de clic que lleva un índice; el modo elige el destino. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int mode, index;
    public final Object target;

    public IndexedClickListener(int index, int mode, Object target) {
        this.mode = mode; this.target = target; this.index = index;
    }
    @Override public void onClick(View v) {
        switch (mode) {
        case 0: { TvActivity activity = (TvActivity) target;
            boolean running = TvActivity.running;
            activity.onItemClicked(index); break; }
        case 1: { TvActivity activity = (TvActivity) target;
            boolean running = TvActivity.running;
            activity.onOptionClicked(index); break; }
        // Any mode other than 0 or 1 treats target as an OptionHolder. The value is applied only
        // when the index differs from the current selection, and the dialog is dismissed in both
        // cases. An index outside values throws.
        default: { OptionHolder holder = (OptionHolder) target;
            OptionDialog fragment = holder.owner;
            int newIndex = index;
            if (newIndex != holder.selectedIndex) OptionDialog.applyValue(fragment, holder.values[newIndex]);
            fragment.dialog.dismiss(); break; }
        }
    }
}
