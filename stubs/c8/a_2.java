// Stand-in for kotlin.text.Charsets (R8 name c8.a_2): a = UTF_8, b = US_ASCII, c = ISO_8859_1.
package c8;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
    public static final Charset b = Charsets.US_ASCII;
    public static final Charset c = Charsets.ISO_8859_1;
}
