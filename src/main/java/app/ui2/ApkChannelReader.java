/*
 * Reads a short channel name from the APK signing block. It scans the file's tail for the
 * end-of-central-directory record and follows that record's central-directory offset back to the
 * signing-block footer. After checking the footer's magic, it walks the length-prefixed id/value
 * entries until it reaches the one with the channel id. The value is returned only if it matches
 * channelPattern. When a structural check fails the result stays null, and I/O errors propagate to
 * the caller.
 */
package app.ui2;

import collections.Clock;
import text.TextCharsets;
import text.TextPattern;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Lee el nombre de canal guardado en el bloque de firma APK de un archivo.
 */
public abstract class ApkChannelReader {

    /**
     * The footer must end with these 16 bytes. They are compared with the last 16 bytes of the
     * 24-byte footer read just before the central directory.
     */
    public static final byte[] APK_SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(TextCharsets.UTF_8);
    /**
     * Accepted values are 1 to 16 ASCII letters or digits. Anything else, including an empty
     * value, makes readChannelName return null.
     */
    public static final TextPattern channelPattern = new TextPattern("^[A-Za-z0-9]{1,16}$");

    /**
     * Devuelve el canal del APK, o null si no hay bloque de firma o el valor no es válido.
     */
    public static String readChannelName(File file) throws IOException {
        final RandomAccessFile apkFile = new RandomAccessFile(file, "r");
        String channel = null;
        try {
            long length = apkFile.length();
            // At most 65557 bytes are read: the 22-byte fixed record plus the longest comment a
            // 16-bit length allows (65535). A file under 22 bytes cannot hold the record, so the
            // result stays null.
            int tailSize = (int) Math.min(length, 65557L);
            if (tailSize >= 22) {
                byte[] tail = new byte[tailSize];
                apkFile.seek(length - tailSize);
                apkFile.readFully(tail);
                ByteBuffer tailBuffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
                // Busca el fin del directorio central cuyo comentario llega justo al final del archivo.
                int eocd;
                // The scan runs backwards from the last position where a 22-byte record fits. A
                // candidate is accepted only when its signature matches and its unsigned comment
                // length at +20 ends exactly at the tail end. For example, with tailSize 1000 and
                // comment length 10, only eocd 968 passes.
                for (eocd = tailSize - 22; eocd >= 0 && (tailBuffer.getInt(eocd) != 101010256
                        || eocd + 22 + (tailBuffer.getShort(eocd + 20) & 65535) != tailSize); eocd--) {
                }
                if (eocd >= 0) {
                    // The offset at +16 is an unsigned 32-bit value, so it is masked into a long.
                    // Without the mask, offsets above 2 GiB would turn negative.
                    long centralDirOffset = 4294967295L & tailBuffer.getInt(eocd + 16);
                    // The minimum of 32 leaves room for the 24-byte footer plus the 8-byte size
                    // field before the entries.
                    if (centralDirOffset >= 32 && centralDirOffset <= length) {
                        byte[] footer = new byte[24];
                        apkFile.seek(centralDirOffset - 24);
                        apkFile.readFully(footer);
                        // The footer is an 8-byte block size followed by the 16-byte magic, so
                        // bytes 8 to 24 hold the magic.
                        if (Arrays.equals(Clock.copyOfRange(footer, 8, 24), APK_SIG_BLOCK_MAGIC)) {
                            // The size covers the entries plus the footer, but not the leading
                            // size field. That is why the entries start at centralDirOffset -
                            // blockSize.
                            long blockSize = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
                            // Requires room for the footer and caps the entries at 1048576 bytes
                            // (1 MiB) before allocating the buffer.
                            if (blockSize >= 24 && blockSize <= 1048576) {
                                long pairsStart = centralDirOffset - blockSize;
                                // The leading 8-byte size field must also lie inside the file.
                                if (pairsStart - 8 >= 0) {
                                    // For example, blockSize 4120 leaves 4096 bytes of entries
                                    // once the 24-byte footer is excluded.
                                    int pairsSize = (int) (blockSize - 24);
                                    byte[] pairs = new byte[pairsSize];
                                    apkFile.seek(pairsStart);
                                    apkFile.readFully(pairs);
                                    ByteBuffer pairBuffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
                                    int offset = 0;
                                    // Recorre los pares (longitud, id, valor) hasta dar con el del canal.
                                    while (offset + 12 <= pairsSize) {
                                        long pairLength = pairBuffer.getLong(offset);
                                        // The length counts the id plus the value, so a length
                                        // under 4 is malformed, as is any entry running past the
                                        // buffer. The walk stops at the first such entry.
                                        if (pairLength < 4 || offset + 8 + pairLength > pairsSize) {
                                            break;
                                        }
                                        if (pairBuffer.getInt(offset + 8) == 1162889539) {
                                            // The value starts after the length and the id and is
                                            // pairLength - 4 bytes long.
                                            String str = new String(pairs, offset + 12, (int) (pairLength - 4), TextCharsets.UTF_8);
                                            // The first entry with this id decides the result: a
                                            // value that fails the pattern gives null even if a
                                            // later entry would match.
                                            channel = channelPattern.matches(str) ? str : null;
                                            break;
                                        }
                                        // Skips the 8-byte length field plus pairLength bytes. For
                                        // example, pairLength 20 at offset 0 moves the walk to
                                        // offset 28.
                                        offset += (int) (pairLength + 8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            android.support.v4.media.session.b_2.m(apkFile, e);
            throw e;
        }
        apkFile.close();
        // Null unless an entry with the channel id passed the pattern.
        return channel;
    }
}
