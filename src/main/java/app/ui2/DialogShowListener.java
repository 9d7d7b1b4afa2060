/*
 * Wires an AlertDialog's positive button once the dialog is shown, because getButton returns the
 * button only after show. The button starts disabled, and CodeInputWatcher receives the counter
 * and the button to react to typing. Setting the button's own click listener replaces
 * AlertDialog's default handler, so a click runs ClickDispatcher2 in mode 1 instead of dismissing
 * the dialog at once.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anim.AnimationSpec;
import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText input;
    public final TextView counter;
    public final AnimationSpec validator;

    public DialogShowListener(AlertDialog dialog, EditText input,
                              TextView counter, AnimationSpec validator) {
        this.dialog = dialog;
        this.input = input;
        this.counter = counter;
        this.validator = validator;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        AnimationSpec.setButtonEnabled(button, false);
        TextView counter = this.counter;
        CodeInputWatcher watcher = new CodeInputWatcher(counter, button);
        EditText input = this.input;
        input.addTextChangedListener(watcher);
        button.setOnClickListener(new ClickDispatcher2(this.validator, button, input, dialog, counter, 1));
    }
}
