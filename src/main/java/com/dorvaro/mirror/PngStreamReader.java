package com.dorvaro.mirror;

import app.ui2.ByteSignatures;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Streams the media hidden in a PNG while it downloads. The stream given starts right after the
 * 8-byte signature. A "streaming" PNG («TIKTIKPX») has a chunk whose data starts with
 * {@link ByteSignatures#MARKER}: the rest of that chunk and the data of every later chunk of the
 * same type are the payload, in order, up to IEND. Other chunks and the CRCs are skipped.
 *
 * <p>{@link #readHeader()} reads chunks up to the marked one. Until it says yes, every byte it read
 * is kept in {@link #consumed}, so that a caller can fall back to buffering the whole picture.
 */
public final class PngStreamReader extends InputStream {
    /** Bytes read by readHeader (after the signature); null once the payload is streaming. */
    public ByteArrayOutputStream consumed = new ByteArrayOutputStream();
    private final InputStream in;
    private String payloadType;
    /** Payload bytes left in the current chunk, then its 4-byte CRC to skip. */
    private long left;
    private boolean ended;
    private boolean closed;

    public PngStreamReader(InputStream in) {
        this.in = in;
    }

    /**
     * Reads chunks until the marked one. True when found (the payload can be read); false on IEND,
     * a broken chunk or the end of the stream.
     */
    public boolean readHeader() {
        if (payloadType != null) return true;
        try {
            byte[] marker = ByteSignatures.MARKER;
            byte[] hdr = new byte[8];
            while (true) {
                if (!readFully(hdr, hdr.length, true)) return keepBuffered();
                int len = ByteSignatures.readInt(0, true, hdr);
                String type = new String(hdr, 4, 4, StandardCharsets.US_ASCII);
                if (len < 0) return keepBuffered();
                if (type.equals("IEND")) return keepBuffered();
                if (len >= marker.length) {
                    byte[] start = new byte[marker.length];
                    if (!readFully(start, start.length, true)) return keepBuffered();
                    if (ByteSignatures.startsWith(start.length, start, marker)) {
                        payloadType = type;
                        left = len - marker.length;
                        consumed = null;
                        return true;
                    }
                    if (!skipRecorded((long) len - marker.length + 4)) return keepBuffered();
                } else if (!skipRecorded((long) len + 4)) {
                    return keepBuffered();
                }
            }
        } catch (IOException e) {
            return keepBuffered();
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int r = read(one, 0, 1);
        return r <= 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (closed) throw new IOException("cerrado");
        if (len == 0) return 0;
        if (payloadType == null && !readHeader()) return -1;
        while (left == 0) {
            if (ended || !nextPayloadChunk()) {
                ended = true;
                return -1;
            }
        }
        int r = in.read(b, off, (int) Math.min(len, left));
        if (r < 0) {
            ended = true;
            left = 0;
            return -1;
        }
        left -= r;
        return r;
    }

    /** Skips the CRC of the chunk just read and the chunks of other types; false at IEND/end. */
    private boolean nextPayloadChunk() throws IOException {
        if (!skipBytes(4)) return false;
        byte[] hdr = new byte[8];
        while (true) {
            if (!readFully(hdr, hdr.length, false)) return false;
            int len = ByteSignatures.readInt(0, true, hdr);
            String type = new String(hdr, 4, 4, StandardCharsets.US_ASCII);
            if (len < 0 || type.equals("IEND")) return false;
            if (type.equals(payloadType)) {
                left = len;
                if (len > 0) return true;
                if (!skipBytes(4)) return false;
                continue;
            }
            if (!skipBytes((long) len + 4)) return false;
        }
    }

    /**
     * Not a streaming PNG: the bytes its input already holds (what the caller had sniffed ahead)
     * go to {@link #consumed} too, so that consumed plus the rest of the upstream is the picture.
     */
    private boolean keepBuffered() {
        try {
            byte[] buf = new byte[4096];
            int available;
            while (consumed != null && (available = in.available()) > 0) {
                int r = in.read(buf, 0, Math.min(available, buf.length));
                if (r <= 0) break;
                consumed.write(buf, 0, r);
            }
        } catch (IOException ignored) {
            // What was kept so far stands.
        }
        return false;
    }

    private boolean readFully(byte[] buf, int n, boolean record) throws IOException {
        int got = 0;
        while (got < n) {
            int r = in.read(buf, got, n - got);
            if (r < 0) break;
            got += r;
        }
        if (record && consumed != null && got > 0) consumed.write(buf, 0, got);
        return got == n;
    }

    private boolean skipRecorded(long n) throws IOException {
        byte[] buf = new byte[(int) Math.min(8192, Math.max(1, n))];
        while (n > 0) {
            int want = (int) Math.min(buf.length, n);
            if (!readFully(buf, want, true)) return false;
            n -= want;
        }
        return true;
    }

    private boolean skipBytes(long n) throws IOException {
        byte[] buf = new byte[(int) Math.min(8192, Math.max(1, n))];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) return false;
            n -= r;
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        if (closed) return;
        closed = true;
        in.close();
    }
}
