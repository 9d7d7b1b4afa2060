package ui;

import org.json.JSONObject;

/** The server's notice on the payment screen (cuenta.aviso_pago): a title and a text that replace the payment's own. */
public final class PaymentNotice {
    public final String titulo;
    public final String texto;

    public PaymentNotice(String titulo, String texto) {
        this.titulo = titulo;
        this.texto = texto;
    }

    /** null when the object is missing or carries neither a title nor a text. */
    public static PaymentNotice parse(JSONObject o) {
        if (o == null) return null;
        String t = o.optString("titulo"), x = o.optString("texto");
        return t.isEmpty() && x.isEmpty() ? null : new PaymentNotice(t, x);
    }

    @Override public boolean equals(Object o) {
        return o instanceof PaymentNotice && titulo.equals(((PaymentNotice) o).titulo) && texto.equals(((PaymentNotice) o).texto);
    }

    @Override public int hashCode() { return titulo.hashCode() * 31 + texto.hashCode(); }

    @Override public String toString() { return "AvisoPago(titulo=" + titulo + ", texto=" + texto + ")"; }
}
