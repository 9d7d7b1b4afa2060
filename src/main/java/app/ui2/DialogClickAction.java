package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.dorvaro.mirror.TvActivity;

import java.util.Collections;

/**
 * "Quitar filtros" of the TV "Qué ver" dialog (kind 10): closes the dialog and applies empty sport
 * and league filters, keeping the selected mode.
 */
public final class DialogClickAction implements View.OnClickListener {
    public final Dialog dialog;
    public final TvActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef selected;
    public final int kind;

    public DialogClickAction(Dialog dialog, TvActivity activity, kotlin.jvm.internal.Ref.ObjectRef selected, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Object mode = selected.element;
        activity.applyFilters(Collections.emptySet(), Collections.emptySet(), mode instanceof String ? (String) mode : null);
    }
}
