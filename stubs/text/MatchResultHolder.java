// Stand-in for kotlin.text.MatchResult under the made-up name text.MatchResultHolder (also text.RegexMatch):
// the same match as c8.f_2; groupValues() and groups() both give the groupValues list.
package text;

import kotlin.text.MatchResult;

public class MatchResultHolder extends c8.f_2 {
    MatchResultHolder(MatchResult real) { super(real); }

    public static MatchResultHolder of(MatchResult real) { return real == null ? null : new MatchResultHolder(real); }

    public StringGroups groupValues() { return new StringGroups(real.getGroupValues()); }

    public StringGroups groups() { return groupValues(); }
}
