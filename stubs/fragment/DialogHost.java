// Stand-in for androidx.fragment.app.DialogFragment (made-up name fragment.DialogHost): dismissListener
// (mOnDismissListener, the fragment itself) and dialog (mDialog).
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class DialogHost extends DialogFragment {
    public final DialogInterface.OnDismissListener dismissListener = this;
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
