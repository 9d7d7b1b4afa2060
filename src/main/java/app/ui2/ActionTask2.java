package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorvaro.mirror.RentaTiaRecientes;
import com.dorvaro.mirror.tele.R;

import app.net.policy.NetPolicy;

import io.rentatia.sdk.RentaTia;
import io.rentatia.sdk.RentaTiaService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Acción genérica; la implementación depende de "kind". */
public final class ActionTask2 implements t7.a_2 {
    public final Object ownerRef;
    public final Object dataRef;
    public final Object extraRef;
    public final Object viewRef;
    /**
     * 0 means consent refusal, 1 means crest loading and 2 means button action. Each constructor
     * fixes the value.
     */
    public final int kind;

    public ActionTask2(Button2 button2, Dialog2 dialog2, u7.n_2 holder, Activity activity) {
        this.kind = 2;
        this.dataRef = button2;
        this.extraRef = dialog2;
        this.viewRef = holder;
        this.ownerRef = activity;
    }

    public ActionTask2(c8.g_2 loadCallback, MatchDrawing matchDrawing, SetupTask aux, View view) {
        this.kind = 1;
        this.ownerRef = loadCallback;
        this.dataRef = matchDrawing;
        this.extraRef = aux;
        this.viewRef = view;
    }

    /**
     * cRConsent2 is not kept. Only the static RentaTiaConsent2 state is used.
     */
    public ActionTask2(RentaTiaConsent2 cRConsent2, Activity activity, String section, Dialog dialog, Dialog dialog2) {
        this.kind = 0;
        this.ownerRef = activity;
        this.dataRef = section;
        this.extraRef = dialog;
        this.viewRef = dialog2;
    }

    @Override
    public final Object b() {
        boolean switchCase;
        MatchDrawing matchDrawing;
        Object viewAux;
        Activity activity;
        Object extraAux;
        String contentType;
        int switchCaseRef = kind;
        switch (switchCaseRef) {
            case 0:
                activity = (Activity) ownerRef;
                contentType = (String) dataRef;
                extraAux = extraRef;
                viewAux = viewRef;
                switchCase = false;
                // The refusal is saved before shutdown, so it persists even if the steps below
                // fail.
                RentaTiaConsent2.saveConsent(switchCase);
                // Each shutdown step has its own try, so one failing step does not skip the rest.
                try {
                    RentaTia rentaTia = RentaTiaConsent2.rentaTia;
                    if (rentaTia != null) {
                        rentaTia.optOut();
                    } else {
                        // With rentaTia null, the thrown exception is caught just below, so the
                        // step is silently skipped.
                        u7.h.d("cr");
                        throw null;
                    }
                } catch (Exception ignored) {
                }
                try {
                    RentaTiaService.Companion.stop(activity);
                } catch (Exception ignored) {
                }
                try {
                    activity.stopService(new Intent(activity, RentaTiaRecientes.class));
                } catch (Exception ignored) {
                }
                RentaTiaConsent2.launched = false;
                RentaTiaUtil rentaTiaUtil = RentaTiaConsent2.consentPolicy;
                try {
                    NetPolicy.disable();
                } catch (Throwable ignored) {
                }
                String message = "rechazo " + contentType + " salir";
                RentaTiaUtil.sendLog(activity, message);
                RentaTiaUtil.clearConsent();
                ((Dialog) extraAux).dismiss();
                ((Dialog) viewAux).dismiss();
                // Both dialogs are dismissed before finishAffinity closes every activity in the
                // task.
                activity.finishAffinity();
                return g7.n_2.a;
            case 1:
                c8.g_2 loadCallback = (c8.g_2) ownerRef;
                matchDrawing = (MatchDrawing) dataRef;
                extraAux = extraRef;
                viewAux = viewRef;
                // When the callback returns false, nothing happens.
                Boolean bool = (Boolean) loadCallback.b();
                if (bool) {
                    // Without a matchDrawing the SetupTask runs at once. With one, the loop
                    // returns first and execute is never reached here.
                    if (matchDrawing != null) {
                        View adView = ((View) viewAux).findViewById(R.id.destacadoEscudos);
                        // INVISIBLE keeps the view's layout space while the crests load.
                        adView.setVisibility(View.INVISIBLE);
                        List<g7.h> vec;
                        vec = h7.j_2.Z(new g7.h[]{
                                new g7.h(matchDrawing.home, (Object) R.id.destacadoEscudoL, (Object) R.id.destacadoEscudoLRelleno),
                                new g7.h(matchDrawing.away, (Object) R.id.destacadoEscudoV, (Object) R.id.destacadoEscudoVRelleno)
                        });
                        Iterator<g7.h> it;
                        int index = 0;
                        // Shared by both crests' callbacks, with one slot per crest, addressed by
                        // index.
                        final int[] loadedCount = new int[2];
                        // index 0 is the home crest and index 1 is the away crest, matching the
                        // slots in loadedCount.
                        for (Iterator<g7.h> iterator = vec.iterator();; index++) {
                            it = iterator;
                            if (!iterator.hasNext()) {
                                return g7.n_2.a;
                            }
                            g7.h channel = it.next();
                            View image = ((View) viewAux).findViewById(((Number) channel.o).intValue());
                            //noinspection DataFlowIssue
                            ImageView img = (ImageView) image;
                            View img_rellen = (ImageView) ((View) viewAux).findViewById(((Number) channel.p).intValue());
                            //noinspection DataFlowIssue
                            ApertureQueue.loadBannerImage((ImageView) img, (ImageView) img_rellen, (List<String>) channel.n, loadCallback, new FlagSetterAction(loadedCount, index, loadCallback, (View) adView, (SetupTask) extraAux, vec, (View) viewAux, 0), new FlagSetterAction(loadedCount, index, loadCallback, (View) adView, (SetupTask) extraAux, vec, (View) viewAux, 1));
                        }
                    }
                    ((SetupTask) extraAux).execute();
                    return g7.n_2.a;
                } else {
                    return g7.n_2.a;
                }
            default:
                Button2 auxButton2 = (Button2) dataRef;
                extraAux = extraRef;
                viewAux = viewRef;
                activity = (Activity) ownerRef;
                app.player.ui.PlayerUiUtils target = auxButton2.target;
                // The dialog is closed for "cerrar" or when it may be closed (closable); a sticky notice stays. The target is
                // routed in every case.
                if (target.equals(FontWeight.BOLD) || ((Dialog2) extraAux).closable) {
                    // A null dismiss callback is skipped rather than thrown.
                    t7.a_2 dismiss = (t7.a_2) ((u7.n_2) viewAux).n;
                    if (dismiss != null) {
                        dismiss.b();
                    }
                }
                Set auxDeep = DeepLinkRouter.sections;
                DeepLinkRouter.handle(activity, target);
                return g7.n_2.a;
        }
    }
}
