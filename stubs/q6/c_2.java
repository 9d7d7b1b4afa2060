// Stand-in for com.google.android.material.textfield.ClearTextEndIconDelegate (R8 name q6.c_2).
package q6;

import android.widget.EditText;

public final class c_2 extends n_2 {
    /** editText */
    public EditText i;
}
