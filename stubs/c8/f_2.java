// Stand-in for kotlin.text.MatchResult (R8 name c8.f_2): a() groupValues, b() range, c() value.
package c8;

import kotlin.text.MatchResult;

public class f_2 {
    public final MatchResult real;

    protected f_2(MatchResult real) { this.real = real; }

    public static f_2 of(MatchResult real) { return real == null ? null : new f_2(real); }

    public e a() { return new e(real.getGroupValues()); }

    public z7.a_2 b() { return z7.a_2.of(real.getRange()); }

    public String c() { return real.getValue(); }
}
