// Stand-in for the groupValues list of kotlin.text.MatcherMatchResult (R8 name c8.e).
package c8;

import java.util.AbstractList;
import java.util.List;

public class e extends AbstractList<String> {
    private final List<String> real;

    protected e(List<String> real) { this.real = real; }

    @Override public String get(int index) { return real.get(index); }

    @Override public int size() { return real.size(); }
}
