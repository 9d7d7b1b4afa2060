package app.ui2;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.PaymentNotice;

/**
 * The account record of this device as the server sends it (GET /cuenta): the account code, the
 * user id it is linked to, premium, expiry, the payment in progress (pago), a notice for the payment
 * screen (aviso), the invitation and an account notice. The name is the decompiler's; it is the
 * account info (the ad creative of the player's ad breaks is TrackingEvents).
 *
 * <p>JSON: {ok, codigo, usuario, premium, vencida | suscripcion:"vencida", vence (ms), dias, requiere_pago, pago{estado, titulo, texto, monto,
 * monto_texto, numero, nombre, qr, vence_en_s, hasta, dias, metodos[], pregunta_s, cierre_s},
 * aviso_pago{titulo, texto}, invitar{codigo, texto, explica, invitados, premiados, dias_ganados,
 * premio_dias, tope, enlace}, aviso{motivo, titulo, texto, dialogo, se_cierra}}.
 */
public final class AdInfo {
    /** The record used when there is none: not valid, not premium, not expired, no payment. */
    public static final AdInfo EMPTY = new AdInfo(new JSONObject(), 0L);

    public final JSONObject json;
    public final long fetchedAt;
    public final String code;
    public final String userId;
    public final boolean premium;
    public final boolean expired;
    public final Integer daysLeft;
    public final boolean paymentRequired;
    public final Payment pago;
    public final PaymentNotice aviso;
    public final Invitation invitation;
    public final AccountNotice notice;
    public final Subscription subscription;
    /** The server answered for this device ({"ok": true}) even if it gave no account code. */
    public final boolean answered;

    public AdInfo(JSONObject o, long fetchedAt) {
        this.json = o;
        this.fetchedAt = fetchedAt;
        this.code = o.optString("codigo");
        this.userId = o.optString("usuario");
        this.premium = o.optBoolean("premium", false);
        // "vence" (wall-clock ms) gives the days left when the server does not count them.
        long endsAt = o.optLong("vence", 0L);
        Integer days = o.has("dias") && !o.isNull("dias") ? o.optInt("dias") : null;
        if (days == null && endsAt > 0L) days = (int) Math.floorDiv(endsAt - System.currentTimeMillis(), 86_400_000L);
        this.daysLeft = days;
        this.expired = o.optBoolean("vencida", false) || "vencida".equals(o.optString("suscripcion"))
                || (endsAt > 0L && endsAt <= System.currentTimeMillis()) || (daysLeft != null && daysLeft < 0);
        this.answered = o.optBoolean("ok", false);
        // Without the server's word, payment is required exactly when the account has expired.
        this.paymentRequired = o.optBoolean("requiere_pago", expired);
        // "pago" is the payment in progress; a plain state text ("pendiente") carries no payment data.
        this.pago = parsePayment(o.optJSONObject("pago"));
        this.aviso = PaymentNotice.parse(o.optJSONObject("aviso_pago"));
        this.invitation = parseInvitation(o.optJSONObject("invitar"));
        this.notice = AccountNotice.parse(o.optJSONObject("aviso"));
        String summary = o.optString("resumen");
        if (summary.isEmpty() && (answered || !code.isEmpty())) {
            summary = expired ? Strings.get("cuenta.vencida_titulo", "Tu suscripción terminó")
                    : daysLeft != null ? Strings.get("tele.suscripcion_dias", "Te quedan {n} días.", new g7.d_2("n", daysLeft)) : "";
        }
        this.subscription = new Subscription(daysLeft, expired, summary);
    }

    /** A record the server actually sent (it names the account, or says ok for this device). */
    public final boolean isValid() { return answered || !code.isEmpty(); }

    public final boolean isExpired() { return expired; }

    /** The server still wants a payment: PagoActivity closes only once this is false and the state is "pagado". */
    public final boolean requierePago() { return paymentRequired; }

    static Payment parsePayment(JSONObject p) {
        if (p == null) return null;
        ArrayList methods = null;
        JSONArray m = p.optJSONArray("metodos");
        if (m != null) {
            methods = new ArrayList();
            for (int i = 0; i < m.length(); i++) {
                JSONObject x = m.optJSONObject(i);
                if (x != null) methods.add(PaymentMethod.parse(x));
            }
        }
        return new Payment(p.optString("estado"), p.optString("titulo"), p.optString("texto"), p.optString("monto"),
                p.optString("monto_texto"), p.optString("numero"), p.optString("nombre"), p.optString("qr"),
                p.optInt("vence_en_s"), p.optString("hasta"), p.optInt("dias"), methods, p.optInt("pregunta_s"), p.optInt("cierre_s"));
    }

    static Invitation parseInvitation(JSONObject v) {
        if (v == null) return null;
        return new Invitation(v.optString("codigo"), v.optString("texto"), v.optString("explica"), v.optInt("invitados"),
                v.optInt("premiados"), v.optInt("dias_ganados"), v.optInt("premio_dias"), v.optInt("tope"), v.optString("enlace"));
    }

    @Override public String toString() { return "Cuenta(" + json + ")"; }
}
