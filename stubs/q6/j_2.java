// Stand-in for com.google.android.material.textfield.DropdownMenuEndIconDelegate (R8 name q6.j_2).
package q6;

import android.widget.AutoCompleteTextView;

public final class j_2 extends n_2 {
    /** autoCompleteTextView */
    public AutoCompleteTextView e;

    /** showHideDropdown */
    public final void t() {
        if (e == null) return;
        if (e.isPopupShowing()) e.dismissDropDown();
        else e.showDropDown();
    }
}
