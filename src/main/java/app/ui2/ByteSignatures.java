package app.ui2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte-level helpers of PngStripDataSource: media segments that arrive disguised as pictures
 * (a PNG with the MPEG-TS bytes after IEND or inside marked chunks, a RIFF/WebP with an EXIF chunk
 * of TS packets, or some junk in front of a marker).
 */
public final class ByteSignatures {
    /** The 8-byte PNG file signature. */
    public static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /** Tag of the wrapper («TIKTIKPX»): the payload follows it. */
    public static final byte[] MARKER = "TIKTIKPX".getBytes(StandardCharsets.US_ASCII);
    /** Type and CRC of a PNG IEND chunk: what follows is not picture any more. */
    public static final byte[] SECOND_MARKER = {'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    /** MPEG-TS packets are 188 bytes long and start with the sync byte 0x47. */
    public static final int TS_PACKET = 188;
    public static final byte TS_SYNC = 0x47;

    private ByteSignatures() {}

    /** True when the first {@code n} bytes of {@code data} start with {@code magic}. */
    public static boolean startsWith(int n, byte[] data, byte[] magic) {
        if (n < magic.length || data.length < magic.length) return false;
        for (int i = 0; i < magic.length; i++) {
            if (data[i] != magic[i]) return false;
        }
        return true;
    }

    /** Index of {@code pattern} within the first {@code n} bytes of {@code data}, or -1. */
    public static int indexOf(int n, byte[] data, byte[] pattern) {
        return indexOf(data, pattern, 0, Math.min(n, data.length));
    }

    static int indexOf(byte[] data, byte[] pattern, int from, int end) {
        outer:
        for (int i = Math.max(0, from); i + pattern.length <= end; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A RIFF container: "RIFF", a little-endian size and a form type (WebP carries EXIF chunks). */
    public static boolean isRiff(byte[] data, int n) {
        return n >= 12 && data.length >= 12
                && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F';
    }

    /** The 4-byte integer at {@code pos}, big- or little-endian. */
    public static int readInt(int pos, boolean bigEndian, byte[] data) {
        int b0 = data[pos] & 0xff, b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
        return bigEndian ? (b0 << 24) | (b1 << 16) | (b2 << 8) | b3
                : (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
    }

    /**
     * True when {@code count} TS sync bytes stand 188 bytes apart from {@code start}, all before
     * {@code end}.
     */
    public static boolean hasTsPackets(int start, int end, int count, byte[] data) {
        int limit = Math.min(end, data.length);
        if (start < 0 || count <= 0) return false;
        for (int i = 0; i < count; i++) {
            int p = start + i * TS_PACKET;
            if (p >= limit || data[p] != TS_SYNC) return false;
        }
        return true;
    }

    /**
     * Payload of a whole PNG whose tail after IEND held no TS packets: the chunks marked by
     * {@link #MARKER} (see PngStreamReader), else whatever follows IEND. Null when the picture
     * hides nothing. A broken chunk structure throws.
     */
    public static byte[] extractFromPng(byte[] data) throws IOException {
        if (!startsWith(data.length, data, PNG_SIGNATURE)) throw new IOException("no es PNG");
        java.io.ByteArrayOutputStream marked = null;
        String markedType = null;
        int off = PNG_SIGNATURE.length;
        while (off + 8 <= data.length) {
            int len = readInt(off, true, data);
            if (len < 0 || len > data.length - off - 12) throw new IOException("trozo PNG roto en " + off);
            String type = new String(data, off + 4, 4, StandardCharsets.US_ASCII);
            int body = off + 8;
            off = body + len + 4;
            if (type.equals("IEND")) {
                if (marked != null) return marked.toByteArray();
                return off < data.length ? Arrays.copyOfRange(data, off, data.length) : null;
            }
            if (marked == null && len >= MARKER.length && indexOf(data, MARKER, body, body + MARKER.length) == body) {
                marked = new java.io.ByteArrayOutputStream(Math.max(32, data.length - off));
                markedType = type;
                marked.write(data, body + MARKER.length, len - MARKER.length);
            } else if (marked != null && type.equals(markedType)) {
                marked.write(data, body, len);
            }
        }
        // Without IEND: the marked chunks if any (a cut download keeps what arrived).
        return marked != null ? marked.toByteArray() : null;
    }

    /**
     * Payload of a response that is not a PNG but carries one of the markers (or is a RIFF without
     * TS in its EXIF): the bytes after the last marker, starting at the first run of TS packets
     * when there is one. Null when nothing is found.
     */
    public static byte[] extractPayload(byte[] data) throws IOException {
        int from = -1;
        int m = lastIndexOf(data, MARKER);
        if (m >= 0) from = m + MARKER.length;
        int m2 = lastIndexOf(data, SECOND_MARKER);
        if (m2 >= 0 && m2 + SECOND_MARKER.length > from) from = m2 + SECOND_MARKER.length;
        if (from < 0) {
            if (!isRiff(data, data.length)) return null;
            from = 12;
        }
        if (from >= data.length) throw new IOException("marca sin contenido detrás");
        int end = Math.min(data.length, from + TS_PACKET);
        for (int j = from; j < end; j++) {
            if (hasTsPackets(j, data.length, 2, data)) return Arrays.copyOfRange(data, j, data.length);
        }
        return m >= 0 || m2 >= 0 ? Arrays.copyOfRange(data, from, data.length) : null;
    }

    private static int lastIndexOf(byte[] data, byte[] pattern) {
        int found = -1;
        int i = indexOf(data, pattern, 0, data.length);
        while (i >= 0) {
            found = i;
            i = indexOf(data, pattern, i + 1, data.length);
        }
        return found;
    }
}
