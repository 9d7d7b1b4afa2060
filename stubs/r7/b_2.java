// Stand-in for kotlin.io.FilesKt (R8 name r7.b_2; FilesKt__FileReadWriteKt part), UTF-8 as the defaults.
package r7;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class b_2 {
    public static String Z(File file) { return FilesKt.readText(file, Charsets.UTF_8); }

    public static void b0(File file, String text) { FilesKt.writeText(file, text, Charsets.UTF_8); }
}
