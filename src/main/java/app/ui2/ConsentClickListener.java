package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.player.ui.R;
import kotlin.jvm.internal.Ref;

/** Kind 0: the consent dialog's age row; a click ticks or unticks the box and hides the warning once ticked. */
public final class ConsentClickListener implements View.OnClickListener {
    public final Ref.BooleanRef checked;
    public final ImageView box;
    public final TextView warning;
    public final int kind;

    public ConsentClickListener(Ref.BooleanRef checked, ImageView box, TextView warning, int kind) {
        this.checked = checked;
        this.box = box;
        this.warning = warning;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        checked.element = !checked.element;
        box.setImageResource(checked.element ? R.drawable.ic_casilla_marcada : R.drawable.ic_casilla);
        if (checked.element) {
            warning.setVisibility(View.INVISIBLE);
        }
    }
}
