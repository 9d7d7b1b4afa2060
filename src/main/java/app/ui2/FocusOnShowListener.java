package app.ui2;

import android.content.DialogInterface;
import android.view.View;

import com.dorvaro.mirror.TvActivity;

/**
 * When a TV dialog shows, focuses the remembered view (kind 1: the button of the saved mode in the
 * "Qué ver" dialog), or else the first focusable view of the fallback container.
 */
public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final kotlin.jvm.internal.Ref.ObjectRef remembered;
    public final View fallback;
    public final int kind;

    public FocusOnShowListener(kotlin.jvm.internal.Ref.ObjectRef remembered, View fallback, int kind) {
        this.remembered = remembered;
        this.fallback = fallback;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Object v = remembered.element;
        if (v instanceof View && ((View) v).requestFocus()) return;
        View first = TvActivity.firstFocusable(fallback);
        if (first != null) first.requestFocus();
    }
}
