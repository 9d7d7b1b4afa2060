// Stand-in for kotlin.text.Regex under the made-up name text.TextPattern (also app.text.TextPattern, text.RegexMatcher):
// the same regex as c8.i_2, with readable member names.
package text;

public class TextPattern extends c8.i_2 {
    public TextPattern(String pattern) { super(pattern); }

    public boolean matches(CharSequence input) { return real.matches(input); }

    public String replace(CharSequence input, String replacement) { return real.replace(input, replacement); }

    public MatchResultHolder find(CharSequence input) { return MatchResultHolder.of(real.find(input, 0)); }
}
