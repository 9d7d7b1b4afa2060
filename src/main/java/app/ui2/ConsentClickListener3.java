package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The consent dialog's accept button. Without the age box ticked, the warning shows and the row
 * takes the focus. On a terms change with the share box unticked, the exit dialog asks instead.
 * Otherwise the consent is saved, sharing starts and the dialog closes before onAccept runs.
 */
public final class ConsentClickListener3 implements View.OnClickListener {
    public final Ref.BooleanRef ageChecked;
    public final TextView warning;
    public final View ageRow;
    public final boolean termsChanged;
    public final Ref.BooleanRef shareChecked;
    public final RentaTiaConsent2 manager;
    public final Activity activity;
    public final Dialog dialog;
    public final String origin;
    public final Function0 onAccept;

    public ConsentClickListener3(Ref.BooleanRef ageChecked, TextView warning, View ageRow, boolean termsChanged,
            Ref.BooleanRef shareChecked, RentaTiaConsent2 manager, Activity activity, Dialog dialog, String origin,
            Function0 onAccept) {
        this.ageChecked = ageChecked;
        this.warning = warning;
        this.ageRow = ageRow;
        this.termsChanged = termsChanged;
        this.shareChecked = shareChecked;
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
        this.origin = origin;
        this.onAccept = onAccept;
    }

    @Override
    public void onClick(View view) {
        if (!ageChecked.element) {
            warning.setVisibility(View.VISIBLE);
            ageRow.requestFocus();
            return;
        }
        if (termsChanged && !shareChecked.element) {
            manager.showExitDialog(activity, dialog, origin);
            return;
        }
        RentaTiaConsent2.saveConsent(true);
        RentaTiaConsent2.launched = true;
        RentaTiaUtil.startService(activity);
        RentaTiaUtil.sendLog(activity, "acepto ".concat(origin));
        dialog.dismiss();
        onAccept.invoke();
    }
}
