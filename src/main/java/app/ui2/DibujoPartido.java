/*
 * Record of six fields with value equality over all of them, a hash combining them in declaration
 * order, and a readable toString. A shared keyword set and a name pattern are kept alongside it as
 * static constants.
 */
package app.ui2;

import java.util.List;
import java.util.Set;

public final class DibujoPartido {

    public final String tipo;

    public final String url;

    public final boolean fondoBlanco;

    /**
     * local and visitante are stored as Object but arrive as Lists, so equals and hashCode use the
     * lists' own element-wise rules.
     */
    public final Object local;

    public final Object visitante;

    public final String texto;

    public DibujoPartido(String tipo, String url, boolean fondoBlanco, List local, List visitante, String texto) {
        this.tipo = tipo;
        this.url = url;
        this.fondoBlanco = fondoBlanco;
        this.local = local;
        this.visitante = visitante;
        this.texto = texto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DibujoPartido)) {
                return false;
            }
            DibujoPartido dibujoPartido = (DibujoPartido) obj;
            // Every field is expected to be non-null, since each one is dereferenced here and in
            // hashCode.
            return tipo.equals(dibujoPartido.tipo) && url.equals(dibujoPartido.url) && fondoBlanco == dibujoPartido.fondoBlanco && local.equals(dibujoPartido.local) && visitante.equals(dibujoPartido.visitante) && texto.equals(dibujoPartido.texto);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are chained with multiplier 31 in the same order as equals, keeping the two
        // consistent.
        int hash = a1.b_2.d(a1.b_2.e(url, tipo.hashCode() * 31, 31), 31, fondoBlanco);
        return this.texto.hashCode() + ((this.visitante.hashCode() + ((this.local.hashCode() + hash) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = a1.b_2.r("DibujoPartido(tipo=", tipo, ", url=", url, ", fondoBlanco=");
        builder.append(fondoBlanco);
        builder.append(", local=");
        builder.append(local);
        builder.append(", visitante=");
        builder.append(visitante);
        builder.append(", texto=");
        builder.append(texto);
        builder.append(")");
        return builder.toString();
    }

    /**
     * The entries are lowercase and String matching is case-sensitive, so lookups only succeed
     * with lowercase text.
     */
    public static final Set categoryKeywords =
            h7.v_2.v0(new String[]{
                    "liga",
                    "escudos",
                    "canal",
                    "bandera",
                    "balon",
                    "emoji",
                    "logo_grande"
            });

    /**
     * The ^ anchors the three lowercase alternatives at the start; the first one includes a
     * trailing space.
     */
    public static final c8.i_2 uefaPattern = new c8.i_2("^(uefa |euro championship|world cup - qualification europe)", 0);
}
