/*
 * Decides which account-expiry dialog, if any, to show, and builds it. showAccountPrompt keeps the
 * AdInfo notice only when its reason is one of EXPIRY_REASONS. For every listed reason that the
 * kept notice does not match, it posts a VersionCheckTask on DialogManager.mainHandler. It then
 * takes a dialog parsed from the notice payload, or builds one from localized labels when parsing
 * gives nothing with buttons, and posts it in a PendingLoadTask. showExpiredToast shows a toast
 * titled from the notice or a fallback, then calls AccountManager.handleExpired. Checked
 * exceptions from the JSON work are rethrown unchanged through rethrow.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class AccountDialogs {
    /**
     * The only two reasons a notice may carry to be shown. Their order here is the order in which
     * the other reasons' ids get their tasks posted.
     */
    public static final List EXPIRY_REASONS = h7.j_2.Z(new String[]{"pocos_dias", "vencida"});

    public static void showAccountPrompt(Activity activity, AdInfo adInfo) {
        try {
            AccountNotice accountNotice = adInfo.notice;
            List reasons = EXPIRY_REASONS;
            String inviteCode = null;
            // A missing notice and a notice with an unlisted reason are handled the same way: the
            // notice is dropped and treated as absent.
            if (accountNotice == null || !reasons.contains(accountNotice.reason)) {
                accountNotice = null;
            }
            // Cierra los avisos de cuenta que ya no corresponden.
            ArrayList otherReasons = new ArrayList<>();
            Iterator iterator = reasons.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // With no kept notice, each reason is compared against null. The reasons that
                // u7.h.a does not match to the kept reason are collected.
                if (!u7.h.a((String) next, accountNotice != null ? accountNotice.reason : null)) {
                    otherReasons.add(next);
                }
            }
            int size = otherReasons.size();
            int i = 0;
            while (i < size) {
                String otherReason = (String) otherReasons.get(i);
                i++;
                // Ids use the same "cuenta-" prefix that the shown dialog uses below, so both
                // refer to the same id space.
                String dialogId = "cuenta-" + otherReason;
                DialogManager.mainHandler.post(new VersionCheckTask(dialogId, 0));
            }
            if (accountNotice == null) {
                // The return comes after the posting loop, so even with no notice the task for
                // every listed reason's id has already been posted.
                return;
            }
            String reason = accountNotice.reason;
            Context applicationContext = activity.getApplicationContext();
            // Only the "vencida" reason gets a ContextJob, built on the application context. For
            // "pocos_dias" the PendingLoadTask receives null.
            ContextJob contextJob = reason.equals("vencida") ? new ContextJob(applicationContext, 1) : null;
            FontWeight mainStyle = FontWeight.MEDIUM;
            String payload = accountNotice.payload.toString();
            // The payload is reparsed and its "id" and "se_cierra" keys are overwritten by put.
            // new JSONObject can throw the checked JSONException that the catch hands to rethrow.
            // A parse result with no buttons is discarded so that the built dialog replaces it.
            Dialog2 dialog = DialogManager.parseDialog(new JSONObject(payload).put("id", "cuenta-".concat(reason))
                    .put("se_cierra", accountNotice.autoClose));
            if (dialog == null || dialog.buttons.isEmpty()) {
                dialog = null;
            }
            if (dialog == null) {
                Invitation invitation = adInfo.invitation;
                if (invitation != null) {
                    inviteCode = invitation.code;
                }
                List extraButtons;
                // The invite button is added only when there is an invitation code and c8.k_2.F0
                // returns false for it. Otherwise the fixed list h7.q_2.n is used.
                if (inviteCode != null && !c8.k_2.F0(inviteCode)) {
                    String label = Strings.get("pago.invitar_amigos", "Invitar amigos");
                    extraButtons = b9.b_2.F(new Button2(label, FontWeight.LIGHT));
                } else {
                    extraButtons = h7.q_2.n;
                }
                ArrayList buttons;
                // "vencida" uses the Pagar button with the extra buttons. The other reason uses
                // Renovar aquí with the extra buttons, and z0 also receives a bold Cerrar button.
                if (reason.equals("vencida")) {
                    String label = Strings.get("cuenta.pagar", "Pagar");
                    buttons = h7.i_2.y0(b9.b_2.F(new Button2(label, mainStyle)), extraButtons);
                } else {
                    String label = Strings.get("cuenta.renovar_aqui", "Renovar aqu\u00ed");
                    ArrayList withRenew = h7.i_2.y0(b9.b_2.F(new Button2(label, mainStyle)), extraButtons);
                    String closeLabel = Strings.get("comun.cerrar", "Cerrar");
                    buttons = h7.i_2.z0(withRenew, new Button2(closeLabel, FontWeight.BOLD));
                }
                String title = accountNotice.title;
                // When F0 returns true for the notice title, the title comes from a key and
                // fallback chosen by reason.
                if (c8.k_2.F0(title)) {
                    String titleKey;
                    String titleFallback;
                    if (reason.equals("vencida")) {
                        titleKey = "cuenta.vencida_titulo";
                        titleFallback = "Tu suscripci\u00f3n termin\u00f3";
                    } else {
                        titleKey = "cuenta.por_vencer_titulo";
                        titleFallback = "Tu suscripci\u00f3n est\u00e1 por terminar";
                    }
                    title = Strings.get(titleKey, titleFallback);
                }
                String dialogId = "cuenta-".concat(reason);
                String shortTitle = c8.k_2.W0(120, title);
                String shortBody = c8.k_2.W0(2000, accountNotice.body);
                boolean autoClose = accountNotice.autoClose;
                dialog = new Dialog2(dialogId, "ventana", shortTitle, shortBody, "", buttons, 1, autoClose, "", false);
            }
            // The parsed dialog and the built dialog both reach the screen through this single
            // post to the main handler.
            DialogManager.mainHandler.post(new PendingLoadTask(dialog, false, contextJob, false));
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword is here only so the compiler sees that this
            // branch ends.
            throw rethrow(thrown);
        }
    }

    public static void showExpiredToast(Context context, AdInfo adInfo) {
        // Throws NullPointerException at once for a null adInfo.
        adInfo.getClass();
        AccountNotice accountNotice = adInfo.notice;
        String title;
        if (accountNotice != null) {
            title = accountNotice.title;
            // A title for which F0 returns true is cleared here, so it falls through to the same
            // fallback used when there is no notice.
            if (c8.k_2.F0(title)) {
                title = null;
            }
            if (title == null) {
                title = Strings.get("cuenta.vencida_titulo", "Tu suscripci\u00f3n termin\u00f3");
            }
        } else {
            title = Strings.get("cuenta.vencida_titulo", "Tu suscripci\u00f3n termin\u00f3");
        }
        // Duration 1 is Toast.LENGTH_LONG. AccountManager.handleExpired runs after show() has been
        // called, without waiting for the toast.
        Toast.makeText(context, title, 1).show();
        AccountManager.handleExpired(context);
    }

    // Relanza excepciones comprobadas sin declararlas.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased at run time, so the original Throwable is
        // thrown as-is. Callers need not declare checked exceptions.
        throw (T) thrown;
    }
}
