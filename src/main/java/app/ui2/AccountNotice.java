package app.ui2;

import org.json.JSONObject;

/**
 * A notice the server attaches to the account (cuenta.aviso): why (reason: "pocos_dias", "vencida",
 * …), a title and body for the built-in dialog, the server's own dialog JSON (payload, may be
 * empty) and whether it closes by itself.
 */
public final class AccountNotice {
    public final String reason;
    public final String title;
    public final String body;
    public final JSONObject payload;
    public final boolean autoClose;

    public AccountNotice(String reason, String title, String body, JSONObject payload, boolean autoClose) {
        this.reason = reason;
        this.title = title;
        this.body = body;
        this.payload = payload;
        this.autoClose = autoClose;
    }

    /** {motivo, titulo, texto, dialogo{…}, se_cierra}; null without a reason. */
    public static AccountNotice parse(JSONObject o) {
        if (o == null || o.optString("motivo").isEmpty()) return null;
        JSONObject dialog = o.optJSONObject("dialogo");
        return new AccountNotice(o.optString("motivo"), o.optString("titulo"), o.optString("texto"),
                dialog != null ? dialog : new JSONObject(), o.optBoolean("se_cierra", false));
    }
}
