// Stand-in for com.google.android.material.textfield.PasswordToggleEndIconDelegate (R8 name q6.t_2).
package q6;

import android.widget.EditText;

public final class t_2 extends n_2 {
    /** editText */
    public EditText f;
}
