/*
 * Record of six fields with value equality over all of them, a hash combining every field in
 * declaration order, and a readable toString.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

public final class Metodo {

    public final String nombre;

    public final String monto;

    public final String numero;

    public final String qr;

    /**
     * lineas is typed Object but arrives as a List, so equality follows the list's element-wise
     * rules.
     */
    public final Object lineas;

    /**
     * botones compares element by element in order.
     */
    public final ArrayList botones;

    public Metodo(String nombre, String monto, String numero, String qr, List lineas, ArrayList botones) {
        this.nombre = nombre;
        this.monto = monto;
        this.numero = numero;
        this.qr = qr;
        this.lineas = lineas;
        this.botones = botones;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Metodo)) {
                return false;
            }
            Metodo metodo = (Metodo) obj;
            // All six fields must be non-null, since each is dereferenced here.
            return nombre.equals(metodo.nombre) && monto.equals(metodo.monto) && numero.equals(metodo.numero) && qr.equals(metodo.qr) && lineas.equals(metodo.lineas) && botones.equals(metodo.botones);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are chained with multiplier 31 in the same order as equals.
        return botones.hashCode() + ((lineas.hashCode() + a1.b_2.e(qr, a1.b_2.e(numero, a1.b_2.e(monto, nombre.hashCode() * 31, 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = a1.b_2.r("Metodo(nombre=", nombre, ", monto=", monto, ", numero=");
        v.c_2.c(builder, numero, ", qr=", qr, ", lineas=");
        builder.append(lineas);
        builder.append(", botones=");
        builder.append(botones);
        builder.append(")");
        return builder.toString();
    }
}
