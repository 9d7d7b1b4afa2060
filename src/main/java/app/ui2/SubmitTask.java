package app.ui2;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import anim.AnimationSpec;

import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Kind 1: the "Unir una tele" code dialog's submit (ClickDispatcher2 kind 1). The typed code goes to
 * the server (androidx.lifecycle.o_2 kind 7 on the IO dispatcher: POST /union/unir). On success the
 * dialog closes and the spec's dismiss redraws the profile; on failure the reason shows in the
 * dialog's label and the button can be used again.
 */
public final class SubmitTask extends m7.i_2 implements t7.p_2 {
    public final AnimationSpec spec;
    public final EditText text;
    public final AlertDialog dialog;
    public final TextView label;
    public final Button button;
    public final int kind;
    int state;

    public SubmitTask(AnimationSpec spec, EditText text, AlertDialog dialog, TextView label, Button button,
                      Continuation continuation, int kind) {
        super(2, continuation);
        this.spec = spec;
        this.text = text;
        this.dialog = dialog;
        this.label = label;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((SubmitTask) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new SubmitTask(spec, text, dialog, label, button, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Activity activity = (Activity) spec.first;
        if (state == 0) {
            state = 1;
            String code = codeOf(text.getText());
            result = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(),
                    new androidx.lifecycle.o_2(activity, code, null, 7), this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        String error = (String) result;
        if (error == null) {
            dialog.dismiss();
            Toast.makeText(activity, Strings.get("perfil.union_unida", "Listo: la tele quedó unida."), Toast.LENGTH_LONG).show();
            spec.dismiss();
        } else {
            label.setText(errorText(error));
            label.setVisibility(TextView.VISIBLE);
            AnimationSpec.setButtonEnabled(button, true);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The code as the server takes it: no spaces, upper case. */
    static String codeOf(CharSequence typed) {
        return typed == null ? "" : typed.toString().replace(" ", "").trim().toUpperCase(Locale.ROOT);
    }

    /** "red" means the server could not be reached; any other reason is the server's own text. */
    static String errorText(String error) {
        if ("red".equals(error) || error.isEmpty()) {
            return Strings.get("perfil.union_sin_red", "No se pudo contactar con el servidor. Inténtalo de nuevo.");
        }
        return error;
    }
}
