/*
 * Enables the button only while the text is exactly six characters long, and hides the view after
 * any change.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anim.AnimationSpec;

public final class CodeInputWatcher implements TextWatcher {

    public final TextView view;
    public final Button button;

    public CodeInputWatcher(TextView view, Button button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Length decides alone: 5 or 7 characters disable the button, 6 enable it, and a null
        // editable disables it.
        boolean enabled = editable != null && editable.length() == 6;
        AnimationSpec.setButtonEnabled(this.button, enabled);
        // Any edit hides the view.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
