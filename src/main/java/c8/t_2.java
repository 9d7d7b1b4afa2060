package c8;

import android.view.View;
import android.widget.TextView;

import app.ui2.PlayerState2;
import app.ui2.StreamController;
import app.ui2.Strings;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.tele.R;

/**
 * The app's merged (state, detail) callbacks handed to a StreamController (new t_2(kind, owner)).
 * Kind 2, CanalActivity: loading an option shows the loading panel with its name; picture hides it
 * and refreshes the option tabs, the title and the picture-in-picture parameters; a failed step says
 * another option is tried, a failed session says the channel could not be seen.
 * Kind 4, MainActivity's featured box: the state goes on the box (the poster covers the video until
 * picture, the buttons show once it is not loading); picture starts the info layer's timer and
 * refreshes the picture-in-picture parameters.
 */
public final class t_2 implements t7.p_2 {
    public final int kind;
    public final Object owner;

    public t_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object h(Object state, Object detail) {
        switch (kind) {
            case 2: {
                CanalActivity activity = (CanalActivity) owner;
                if (activity.isFinishing() || activity.isDestroyed()) return g7.n_2.a;
                String what = detail == null ? "" : detail.toString();
                TextView status = (TextView) activity.findViewById(R.id.estadoCarga);
                if (state == PlayerState2.VIENDO) {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.updateOptionTabs(null);
                    activity.updateLiveTitle();
                    activity.showTitleBriefly();
                    activity.updatePipParams();
                } else if (state == PlayerState2.CARGANDO) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    if (status != null) {
                        status.setText(what.isEmpty() ? Strings.get("canal.buscando", "Buscando el canal\u2026")
                                : Strings.format("canal.cargando", "Cargando {opcion}\u2026", new g7.d_2[]{new g7.d_2("opcion", what)}));
                    }
                    activity.updateOptionTabs(null);
                } else {
                    StreamController controller = activity.playerController;
                    boolean goesOn = controller != null && controller.running;
                    activity.loadingView.setVisibility(View.VISIBLE);
                    if (status != null) {
                        status.setText(goesOn ? Strings.get("canal.otra_opcion", "Probando otra opci\u00f3n\u2026")
                                : Strings.get("canal.no_se_ve", "No se pudo ver el canal. Prueba otra opci\u00f3n."));
                    }
                }
                return g7.n_2.a;
            }
            case 4: {
                com.dorvaro.mirror.MainActivity activity = (com.dorvaro.mirror.MainActivity) owner;
                if (activity.isFinishing() || activity.isDestroyed()) return g7.n_2.a;
                app.ui2.StreamHelpers.applyStateToView(activity.destacadoBox, (PlayerState2) state);
                if (state == PlayerState2.VIENDO) {
                    activity.startCarousel();
                    activity.updatePipParams();
                }
                return g7.n_2.a;
            }
            default:
                throw new IllegalStateException("c8.t_2 kind " + kind + " has no block");
        }
    }
}
