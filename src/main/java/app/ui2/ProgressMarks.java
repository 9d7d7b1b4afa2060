/*
 * Immutable value holding three long marks. equals compares all three fields, hashCode folds them
 * with the multiplier 31, and toString prints them inside Marcas(...).
 */
package app.ui2;

/** Three time marks: next, now and played. */
public final class ProgressMarks {

    public final long proximo;
    public final long ahora;
    public final long jugado;

    public ProgressMarks(long proximo, long ahora, long jugado) {
        this.proximo = proximo;
        this.ahora = ahora;
        this.jugado = jugado;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressMarks)) {
            return false;
        }
        ProgressMarks marks = (ProgressMarks) other;
        if (proximo != marks.proximo) {
            return false;
        }
        if (ahora != marks.ahora) {
            return false;
        }
        return jugado == marks.jugado;
    }

    @Override
    public final int hashCode() {
        // For marks (1, 2, 3), Long.hashCode gives each value itself, so the hash is (1*31 + 2)*31
        // + 3 = 1026. Larger products wrap around silently in int arithmetic.
        int result = Long.hashCode(proximo) * 31;
        int result2 = (Long.hashCode(ahora) + result) * 31;
        return Long.hashCode(jugado) + result2;
    }

    @Override
    public final String toString() {
        return a1.b_2.p(proximo, "Marcas(proximo=", ", ahora=").append(ahora).append(", jugado=").append(jugado)
                .append(")").toString();
    }
}
