package app.ui2;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One payment method the server offers on the payment screen: a title, a highlighted value (an
 * amount or number), a subtitle, text lines, buttons (copiar / enlace / abrir_app) and an image.
 * Value type: PagoActivity rebuilds its views only when the list of methods changes by equals.
 */
public final class PaymentMethod {
    public final String titulo;
    public final String subtitulo;
    public final String imagen;
    public final String destacado;
    public final List lineas;
    public final List botones;

    public PaymentMethod(String titulo, String subtitulo, String imagen, String destacado, List lineas, List botones) {
        this.titulo = titulo;
        this.subtitulo = subtitulo;
        this.imagen = imagen;
        this.destacado = destacado;
        this.lineas = lineas;
        this.botones = botones;
    }

    /** {titulo, subtitulo, imagen, destacado, lineas[], botones[{texto, accion, valores[]}]}. */
    public static PaymentMethod parse(JSONObject o) {
        ArrayList<String> lines = strings(o.optJSONArray("lineas"));
        ArrayList<ButtonModel> buttons = new ArrayList<>();
        JSONArray b = o.optJSONArray("botones");
        for (int i = 0; b != null && i < b.length(); i++) {
            JSONObject x = b.optJSONObject(i);
            if (x != null && !x.optString("accion").isEmpty()) {
                buttons.add(new ButtonModel(x.optString("texto"), x.optString("accion"), strings(x.optJSONArray("valores"))));
            }
        }
        return new PaymentMethod(o.optString("titulo"), o.optString("subtitulo"), o.optString("imagen"), o.optString("destacado"), lines, buttons);
    }

    static ArrayList<String> strings(JSONArray a) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            String s = a.optString(i, null);
            if (s != null) out.add(s);
        }
        return out;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentMethod)) return false;
        PaymentMethod m = (PaymentMethod) o;
        return titulo.equals(m.titulo) && subtitulo.equals(m.subtitulo) && imagen.equals(m.imagen)
                && destacado.equals(m.destacado) && lineas.equals(m.lineas) && botones.equals(m.botones);
    }

    @Override public int hashCode() {
        return ((((titulo.hashCode() * 31 + subtitulo.hashCode()) * 31 + imagen.hashCode()) * 31 + destacado.hashCode()) * 31
                + lineas.hashCode()) * 31 + botones.hashCode();
    }

    @Override public String toString() {
        return "Metodo(titulo=" + titulo + ", subtitulo=" + subtitulo + ", imagen=" + imagen + ", destacado=" + destacado
                + ", lineas=" + lineas + ", botones=" + botones + ")";
    }
}
