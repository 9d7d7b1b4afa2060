// Stand-in for kotlin.text.Regex (R8 name c8.i_2); the (String, int) form passes java.util.regex flags.
package c8;

import java.util.List;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public class i_2 {
    public final Regex real;

    public i_2(String pattern) { real = new Regex(pattern); }

    public i_2(String pattern, int flags) { real = new Regex(Pattern.compile(pattern, flags)); }

    public boolean a(CharSequence input) { return real.containsMatchIn(input); }

    public f_2 b(CharSequence input) { return f_2.of(real.find(input, 0)); }

    public String e(CharSequence input, String replacement) { return real.replace(input, replacement); }

    // The transform gets each match as a c8.f_2, as the app's lambdas expect.
    public String f(CharSequence input, Function1 transform) { return real.replace(input, m -> (CharSequence) transform.invoke(f_2.of(m))); }

    public List<String> g(CharSequence input) { return real.split(input, 0); }

    @Override public String toString() { return real.toString(); }
}
