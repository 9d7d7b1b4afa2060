/*
 * Immutable group of three long settings: a duration and a renew-ahead time in seconds and a wait
 * in milliseconds. Equality, the hash and the Ajustes(...) text all use all three fields.
 */
package app.ui2;

/** Duration, renew-before and wait settings. */
public final class Settings2 {

    public final long duraS;
    public final long renovarAntesS;
    public final long esperaMs;

    public Settings2(long duraS, long renovarAntesS, long esperaMs) {
        this.duraS = duraS;
        this.renovarAntesS = renovarAntesS;
        this.esperaMs = esperaMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Settings2)) {
            return false;
        }
        Settings2 settings = (Settings2) other;
        if (duraS != settings.duraS) {
            return false;
        }
        if (renovarAntesS != settings.renovarAntesS) {
            return false;
        }
        return esperaMs == settings.esperaMs;
    }

    @Override
    public final int hashCode() {
        // For (3600, 300, 0), the hash is (3600*31 + 300)*31 + 0 = 3468900. Int overflow wraps
        // silently for large values, which only matters for spread, not correctness.
        int result = Long.hashCode(duraS) * 31;
        int result2 = (Long.hashCode(renovarAntesS) + result) * 31;
        return Long.hashCode(esperaMs) + result2;
    }

    @Override
    public final String toString() {
        return a1.b_2.p(duraS, "Ajustes(duraS=", ", renovarAntesS=").append(renovarAntesS).append(", esperaMs=")
                .append(esperaMs).append(")").toString();
    }
}
