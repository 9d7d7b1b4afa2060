// Stand-in for the groupValues list of kotlin.text.MatcherMatchResult under the made-up name text.StringGroups (as c8.e).
package text;

import java.util.List;

public class StringGroups extends c8.e {
    StringGroups(List<String> real) { super(real); }
}
