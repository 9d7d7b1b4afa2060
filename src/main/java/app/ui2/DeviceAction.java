package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;
import anim.AnimationSpec;

/**
 * Buttons of the phone's Unión dialog ("Unido con"), by kind. 0 "Desvincular": this device leaves
 * the group (UnionSync.unlink, off the main thread) and the profile is redrawn. 1 "Unir una tele":
 * asks for the 6-character code the TV shows and sends it (POST /union/unir, androidx.lifecycle
 * o_2 kind 7).
 */
public final class DeviceAction implements DialogInterface.OnClickListener {
    public final AnimationSpec dismiss;
    public final int kind;

    public DeviceAction(AnimationSpec dismiss, int kind) {
        this.dismiss = dismiss;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) dismiss.first;
        if (kind == 0) {
            ApiClient.pool.execute(() -> {
                boolean confirmed = UnionSync.unlink(activity);
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, confirmed
                            ? Strings.get("perfil.union_separado", "Listo: este aparato ya no está unido.")
                            : Strings.get("perfil.union_separado_local", "Se desvinculó aquí; el servidor no contestó."), Toast.LENGTH_LONG).show();
                    dismiss.dismiss();
                });
            });
            return;
        }
        askCode(activity, dismiss);
    }

    /**
     * The code dialog of the first commit's flow: the field, a label under it (character count,
     * then the server's error), and "Unir", which stays off until the code is complete
     * (DialogShowListener → CodeInputWatcher) and sends it (ClickDispatcher2 1 → SubmitTask →
     * POST /union/unir).
     */
    static void askCode(Activity activity, AnimationSpec dismiss) {
        float density = activity.getResources().getDisplayMetrics().density;
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.setHint(Strings.get("perfil.union_codigo", "Código de la tele"));
        android.widget.TextView label = new android.widget.TextView(activity);
        android.widget.LinearLayout box = new android.widget.LinearLayout(activity);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        box.setPadding(pad, (int) (8 * density), pad, 0);
        box.addView(input);
        box.addView(label);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(Strings.get("perfil.union_otra", "Unir una tele"))
                .setView(box)
                .setPositiveButton(Strings.get("perfil.union_unir", "Unir"), null)
                .setNegativeButton(Strings.get("comun.cancelar", "Cancelar"), null)
                .create();
        dialog.setOnShowListener(new DialogShowListener(dialog, input, label, dismiss));
        dialog.show();
    }
}
