/*
 * Kind 0 builds and shows a dialog with a title, a body text and two buttons. The confirm button
 * is wired to a new UnlinkDialog of kind 1 carrying the same label and activity. Kind 1, and any
 * other kind, passes a new StreamCoroutine2(activity, label, null, 16) to d8.b0_2.q. Both paths
 * return g7.n_2.a.
 */
package app.ui2;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;

/** Shows the confirmation dialog for unlinking this TV, and runs the unlink when confirmed. */
public final class UnlinkDialog implements t7.a_2 {

    public final TextView label;
    public final int kind;
    public final TvActivity activity;

    public UnlinkDialog(int kind, TextView label, TvActivity activity) {
        this.kind = kind;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final Object b() {
        g7.n_2 q = g7.n_2.a;
        switch (kind) {
            case 0: {
                boolean flag = TvActivity.DEFAULT_FLAG;
                TvActivity activity = this.activity;
                // The translucent theme without a title bar lets the root's background colour fill
                // the window behind the rounded card.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                FrameLayout root = new FrameLayout(activity);
                root.setBackgroundColor(-1207761904);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(activity.dp(27), activity.dp(22), activity.dp(27), activity.dp(24));
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(-14802907);
                gd.setCornerRadius(activity.dp(18));
                gd.setStroke(activity.dp(1), 402653183);
                linearLayout.setBackground(gd);
                TextView title = new TextView(activity);
                Strings strings = Strings.INSTANCE;
                title.setText(Strings.getString("tele.union_separar_titulo", "\u00bfDesvincular esta tele?"));
                title.setTextColor(-1);
                title.setTextSize(20.0f);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                linearLayout.addView(title);
                TextView body = new TextView(activity);
                body.setText(Strings.getString("tele.union_separar_texto", "Tu lista se queda en cada aparato, pero lo que hagas en uno ya no saldrá en el otro."));
                body.setTextColor(-3946528);
                body.setTextSize(14.0f);
                body.setLineSpacing(0.0f, 1.15f);
                body.setPadding(0, activity.dp(10), 0, 0);
                linearLayout.addView(body);
                // dialogButton receives the dialog along with each label. Cancel carries
                // StartupProvider(16) as its action, and the confirm button carries the kind 1
                // UnlinkDialog that performs the unlink.
                TextView begin = TvActivity.dialogButton(activity, dialog, Strings.getString("comun.cancelar", "Cancelar"), new StartupProvider(16));
                View end = TvActivity.dialogButton(activity, dialog, Strings.getString("tele.union_separar", "Desvincular esta tele"),
                        new UnlinkDialog(1, this.label, activity));
                // Sin bucle: cada botón se queda donde está al pulsar arriba/abajo
                begin.setNextFocusUpId(begin.getId());
                begin.setNextFocusDownId(begin.getId());
                // If both buttons have ids, left from begin and right from end also point back to
                // themselves. That leaves only the sideways move between the two buttons open.
                begin.setNextFocusLeftId(begin.getId());
                end.setNextFocusUpId(end.getId());
                end.setNextFocusDownId(end.getId());
                end.setNextFocusRightId(end.getId());
                LinearLayout linearLayout2 = new LinearLayout(activity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.addView(begin);
                linearLayout2.addView(end);
                linearLayout2.setPadding(0, activity.dp(22), 0, 0);
                linearLayout.addView(linearLayout2);
                // The card is 520 dp wide, uses wrap-content height (-2) and is placed with
                // gravity 17, the centre constant in Android's Gravity class.
                root.addView(linearLayout, new FrameLayout.LayoutParams(activity.dp(520), -2, 17));
                dialog.setContentView(root);
                // The cancel button is handed to ShowFocusListener kind 4, which runs once the
                // dialog is shown.
                dialog.setOnShowListener(new ShowFocusListener(begin, 4));
                dialog.show();
                return q;
            }
            default: {
                boolean flag2 = TvActivity.DEFAULT_FLAG;
                TvActivity activity2 = this.activity;
                // The unlink itself happens in StreamCoroutine2 kind 16, which receives the label
                // passed in from the dialog's creator.
                d8.b0_2.q(androidx.lifecycle.j0_2.e(activity2), null, new StreamCoroutine2(activity2, this.label, null, 16), 3);
                return q;
            }
        }
    }
}
