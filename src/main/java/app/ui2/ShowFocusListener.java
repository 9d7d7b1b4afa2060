/*
 * Runs when a dialog appears. Indexes 0 to 4 each move focus to the stored view. Any other index
 * passes the view, cast to a CheckBox, and the dialog to RentaTiaConsent.h.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;

import io.rentatia.sdk.RentaTiaConsent;

public final class ShowFocusListener implements DialogInterface.OnShowListener {
    public final int index;
    public final TextView view;

    /**
     * Takes the view first and the index second.
     */
    public ShowFocusListener(TextView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        int index = this.index;
        View view = this.view;
        switch (index) {
            case 0:
                ((TextView)view).requestFocus();
                return;
            case 1:
                ((TextView)view).requestFocus();
                return;
            case 2:
                ((TextView)view).requestFocus();
                return;
            case 3:
                ((TextView)view).requestFocus();
                return;
            case 4:
                boolean initialized = TvActivity.initialized;
                ((TextView)view).requestFocus();
                return;
            default:
                // For any index outside 0 to 4, the view must be a CheckBox; any other TextView
                // makes this cast throw ClassCastException.
                RentaTiaConsent.h((CheckBox)view, dialog);
                return;
        }
    }
}
