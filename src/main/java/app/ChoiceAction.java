package app;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import functions.Action;
import functions.Supplier;
import tele.util.TeleUtils;

/**
 * The two buttons of the "¿dónde estás viendo?" dialog (TeleUtils.showHandoffDialog): kind 0 is
 * "en un celular o tablet", kind 1 "en una tele". As ModeDialogAction does, the answer ("celular" or "tele") is
 * kept in the "pantalla" prefs and logged, the dialog closed, and onChoice gets the answer.
 */
public final class ChoiceAction implements Supplier<Object> {
    public final AppCompatActivity activity;
    public final Dialog dialog;
    public final Action onChoice;
    public final int kind;

    public ChoiceAction(AppCompatActivity activity, Dialog dialog, Action onChoice, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.onChoice = onChoice;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        TeleUtils.saveChoice(activity, dialog, onChoice, kind == 1 ? "tele" : "celular");
        return kotlin.Unit.INSTANCE;
    }
}
