// Stand-in for kotlin.text.Charsets under the made-up name text.TextCharsets (also textutil.TextCharsets): the readable
// twin of c8.a_2; defaultCharset is what Kotlin's String.toByteArray() uses (UTF-8).
package text;

import java.nio.charset.Charset;

public final class TextCharsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset defaultCharset = kotlin.text.Charsets.UTF_8;
}
