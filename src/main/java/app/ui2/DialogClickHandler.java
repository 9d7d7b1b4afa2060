/*
 * Routes dialog clicks by action. 0 stores the chosen country and re-renders the channels; 1 opens
 * a confirmation dialog for removing a linked device; 2 starts the removal after that
 * confirmation; any other value saves a profile name typed in an EditText. The types of target and
 * extra depend on action, so a handler built with a mismatched pair fails with a
 * ClassCastException on click.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.EditText;

import anim.AnimationSpec;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener de diálogos; {@code action} indica cuál de los casos atiende.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public DialogClickHandler(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        switch (action) {
            case 0: {
                CanalActivity activity = (CanalActivity) target;
                List list = (List) extra;
                // w is the clicked list position; the pair's n value is both kept on the activity
                // and persisted before re-rendering.
                String option = activity.country = (String) ((g7.d_2) list.get(w)).n;
                PlaybackStore.saveSelection(activity, option);
                activity.renderChannels(true);
                return;
            }
            case 1: {
                AnimationSpec spec = (AnimationSpec) target;
                g7.d_2[] pairs = new g7.d_2[1];
                LinkedDevice device = (LinkedDevice) ((ArrayList) extra).get(w);
                g.f_2 builder = new g.f_2((MainActivity) spec.first);
                pairs[0] = new g7.d_2("nombre", device.name);
                g.f_2 dialog = builder.setTitle(Strings.format("perfil.union_quitar_titulo", "\u00bfQuitar {nombre}?", pairs));
                String message = Strings.text("perfil.union_separar_texto",
                        "Tu lista se queda en cada aparato, pero lo que hagas en uno ya no saldr\u00e1 en el otro.");
                dialog.a.f = message;
                // Chains to action 2 with the same spec and device, so removal runs only from this
                // confirm button; cancel has no listener and just closes the dialog.
                dialog.b(Strings.text("perfil.union_quitar", "Quitar"), new DialogClickHandler(spec, 2, device));
                dialog.a(Strings.text("comun.cancelar", "Cancelar"), null);
                dialog.c();
                return;
            }
            case 2: {
                AnimationSpec spec = (AnimationSpec) target;
                String id = ((LinkedDevice) extra).id;
                d8.b0_2.q(androidx.lifecycle.j0_2.e((MainActivity) spec.first), null, new BackgroundTask(spec, id, null, 10), 3);
                return;
            }
            default: {
                EditText text = (EditText) target;
                ProfileScreen screen = (ProfileScreen) extra;
                String name = c8.k_2.Y0(text.getText().toString()).toString();
                // A name that comes out empty is ignored, and nothing is saved or refreshed.
                if (name.length() > 0) {
                    PlaybackStore.saveName(screen.activity, name);
                    screen.refresh();
                }
            }
        }
    }
}
