// Stand-in for kotlin.io.FilesKt under the made-up name fileio.FileText (also files.FileUtils): the readable twin of r7.b_2.
package fileio;

import java.io.File;

public final class FileText {
    public static String readText(File file) { return r7.b_2.Z(file); }
}
