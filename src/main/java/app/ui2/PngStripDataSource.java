/*
 * Wraps an upstream n1.g_2 source and unwraps media disguised as images. Each open (u) resets
 * per-open state and picks one of four ways to serve bytes: from the static cache when an offset
 * is requested on the cached Uri; through a PngStreamReader that decodes a PNG as it arrives; as
 * plain passthrough with the sniffed prefix replayed first; or from a fully buffered response with
 * its embedded payload extracted. read checks these sources in a fixed order: the decoding stream,
 * then cached bytes, then the replayed prefix, then upstream. The two static fields are shared by
 * every instance, so a later open can resume what an earlier one produced.
 */
package app.ui2;

import android.net.Uri;

import androidx.media3.datasource.AssetDataSource.AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource.ContentDataSourceException;
import androidx.media3.datasource.FileDataSource.FileDataSourceException;
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource.RawResourceDataSourceException;

import com.dorvaro.mirror.PngStreamReader;

import java.io.IOException;
import java.util.Map;

/** Envuelve un n1.g_2 y, cuando el contenido llega envuelto en PNG («TIKTIKPX»), sirve los bytes internos. */
public final class PngStripDataSource implements n1.g_2 {
    public static volatile g7.d_2 cache;           // (uri, bytes extraídos)
    public static volatile Uri lastPngUri;        // para reanudar desde un offset
    public final n1.g_2 upstream;
    public byte[] cachedBytes;      // si está en caché, sirve de aquí
    public PngStreamReader decodedStream; // si no, lee y decodifica en streaming
    public byte[] headBytes;      // prefetch del body
    public int headOffset;
    public Uri openedUri;
    public int cachedOffset;

    public PngStripDataSource(n1.g_2 upstream) { this.upstream = upstream; }

    @Override public void a(n1.b0_2 l) {
        upstream.a(l);
    }
    /**
     * The previous reader is closed before its reference is dropped, so reopening does not leak
     * it.
     */
    @Override public long u(n1.j_2 dataSpec) throws IOException {
        PngStreamReader reader = decodedStream;
        if (reader != null) { reader.close(); }
        decodedStream = null;
        cachedBytes = null;
        headBytes = null;
        cachedOffset = 0;
        headOffset = 0;
        openedUri = dataSpec.a;
        g7.d_2 hit = cache;
        // A cache hit needs a nonzero offset, the same Uri, and an offset inside the array. For
        // example, with 10,000 cached bytes and offset 4,000, the method returns 6,000 and reads
        // start at index 4,000. Offset 0 always goes to upstream.
        if (dataSpec.e > 0L && hit != null && u7.h.a((Uri) hit.n, dataSpec.a)
                && dataSpec.e < ((byte[]) hit.o).length) {
            cachedBytes = (byte[]) hit.o;
            cachedOffset = (int) dataSpec.e;
            return cachedBytes.length - cachedOffset;
        }
        byte[] magic = ByteSignatures.PNG_SIGNATURE;
        if (dataSpec.e > 0L && u7.h.a(dataSpec.a, lastPngUri)) {
            // Reanudación de un PNG decodificado en streaming: reabre desde el inicio y
            // descarta los bytes decodificados hasta la posición pedida.
            n1.g_2 body = upstream;
            n1.i_2 b = dataSpec.a();
            b.b = 0L;
            b.d = -1L;
            body.u(b.d());
            byte[] head = new byte[8];
            int hn = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading until all 8
            // bytes arrive or it hits -1.
            while (hn < head.length) {
                int r = body.read(head, hn, head.length - hn);
                if (r == -1) break;
                hn += r;
            }
            PngStreamReader re = new PngStreamReader(new UpstreamReader(0, this));
            // The signature check needs all 8 bytes. The skip loop then discards in 64 KiB blocks:
            // an offset of 100,000 reads 65,536 bytes and then 34,464.
            if (hn >= head.length && ByteSignatures.startsWith(hn, head, magic) && re.readHeader()) {
                long remaining = dataSpec.e;
                byte[] d = new byte[65536];
                while (remaining > 0) {
                    int r = re.read(d, 0, (int) Math.min(remaining, (long) d.length));
                    if (r < 0) break;
                    remaining -= r;
                }
                decodedStream = re;
                return -1L;
            }
            re.close();
            s1.a_2.p("el trozo ya no viene en PNG «TIKTIKPX»");
            // When the resumed response is no longer a PNG, the open reports 0 and sets nothing to
            // read from.
            return 0L;
        }
        long abierto = upstream.u(dataSpec);
        // Nonzero offsets that match neither the cache nor the last streamed PNG skip sniffing
        // entirely; read then goes straight to upstream because no buffer is set.
        if (dataSpec.e > 0L) return abierto;
        byte[] head = new byte[1024];
        int hn = 0;
        while (hn < head.length) {
            int r = upstream.read(head, hn, head.length - hn);
            if (r == -1) break;
            hn += r;
        }
        boolean sig;
        // Candidate start offsets stop below 188, the MPEG-TS packet size, or below the number of
        // bytes read if that is smaller.
        int end = Math.min(188, hn);
        int j = 0;
        while (true) {
            if (j >= end) { sig = false; break; }
            if (ByteSignatures.hasTsPackets(j, hn, 3, head)) { sig = true; break; }
            j++;
        }
        // Ya trae paquetes TS o ningún envoltorio conocido: se sirve tal cual.
        if (sig || (!ByteSignatures.startsWith(hn, head, ByteSignatures.PNG_SIGNATURE) && !ByteSignatures.isRiff(head, hn)
                && ByteSignatures.indexOf(hn, head, ByteSignatures.MARKER) < 0
                && ByteSignatures.indexOf(hn, head, ByteSignatures.SECOND_MARKER) < 0)) {
            // The sniffed prefix is kept so that read replays it before pulling from upstream.
            // Without it, the first bytes of the response would be lost.
            headBytes = java.util.Arrays.copyOf(head, hn);
            return abierto;
        }
        // Lee la respuesta entera en memoria, salvo que sea un PNG que se decodifica en streaming.
        long len = abierto;
        java.io.ByteArrayOutputStream bufColector = new java.io.ByteArrayOutputStream(
                (long) 1 <= len && len <= (long) Integer.MAX_VALUE ? (int) len : 4 * 1024 * 1024);
        if (ByteSignatures.startsWith(hn, head, magic)) {
            // The scanner reads the prefix after the 8 signature bytes and then continues directly
            // from upstream.
            PngStreamReader scan = new PngStreamReader(new java.io.SequenceInputStream(
                    new java.io.ByteArrayInputStream(head, 8, hn - 8),
                    new UpstreamReader(0, this)));
            if (scan.readHeader()) {
                // live
                decodedStream = scan;
                // Remembering the Uri lets a later open at a nonzero offset take the resume path
                // above.
                lastPngUri = dataSpec.a;
                return -1L;
            }
            // no es streaming: se guarda lo ya leído
            scan.close();
            // When streaming is refused, the buffer is rebuilt from the signature plus whatever
            // the scanner had consumed, and then the rest of upstream is appended.
            bufColector.write(head, 0, 8);
            java.io.ByteArrayOutputStream hallado = scan.consumed;
            byte[] sobrante = hallado != null ? hallado.toByteArray() : null;
            bufColector.write(sobrante != null ? sobrante : new byte[0]);
        } else {
            bufColector.write(head, 0, hn);
        }
        byte[] d = new byte[65536];
        while (true) {
            int r2 = upstream.read(d, 0, d.length);
            if (r2 == -1) break;
            bufColector.write(d, 0, r2);
        }
        byte[] data = bufColector.toByteArray();
        byte[] magic2 = ByteSignatures.PNG_SIGNATURE;
        byte[] ParseToBytes = null;
        try {
            // RIFF: bloque EXIF con paquetes TS dentro
            if (ByteSignatures.isRiff(data, data.length)) {
                // The RIFF walk starts past the 12-byte header. Each chunk has a 4-byte type and a
                // 4-byte length and is padded to an even size: a length of 5 advances off by 8 + 5
                // + 1 = 14.
                int off = 12;
                spool:
                {
                    while (off + 8 <= data.length) {
                        String tipo = new String(data, off, 4, c8.a_2.c);
                        int pos = off + 4;
                        int largo = ByteSignatures.readInt(pos, false, data);
                        // The long arithmetic keeps a large length from overflowing int and
                        // passing the bounds check.
                        if (largo < 0 || (long) (pos + 4) + largo > data.length) break spool;
                        // The first EXIF chunk ends the walk. Its body is kept only if it passes
                        // the TS check; otherwise the PNG branch below is tried.
                        if (tipo.equals("EXIF")) {
                            if (ByteSignatures.hasTsPackets(pos + 4, pos + 4 + largo, 2, data))
                                ParseToBytes = h7.h.Z(data, pos + 4, pos + 4 + largo);
                            else
                                ParseToBytes = null;
                            break spool;
                        }
                        off += 8 + largo + (largo & 1);
                    }
                }
            }
            // PNG: lo que sigue al IEND
            if (ParseToBytes == null) {
                if (!ByteSignatures.startsWith(data.length, data, magic2)) {
                    ParseToBytes = ByteSignatures.extractPayload(data);
                } else {
                    byte[] ChunkToString = null;
                    int off = 8;
                    // Each PNG chunk takes 12 bytes of length, type and CRC plus its data. IHDR,
                    // with a length of 13, moves off from 8 to 33. After IEND, off points at the
                    // first trailing byte.
                    while (off + 8 <= data.length) {
                        int largo = ByteSignatures.readInt(off, true, data);
                        if (largo >= 0 && largo <= data.length - off - 12) {
                            String tipo = new String(data, off + 4, 4, c8.a_2.c);
                            off += 12 + largo;
                            if (tipo.equals("IEND")) {
                                if (ByteSignatures.hasTsPackets(off, data.length, 2, data))
                                    ChunkToString = h7.h.Z(data, off, data.length);
                                break;
                            }
                        } else break;
                    }
                    if (ChunkToString == null) ParseToBytes = ByteSignatures.extractFromPng(data);
                    else ParseToBytes = ChunkToString;
                }
            }
        } catch (IOException ignored) {}
        if (ParseToBytes != null) {
            Uri u = dataSpec.a;
            // Only an extracted payload goes into the cache, replacing the previous entry for
            // every instance.
            cache = new g7.d_2(u, ParseToBytes);
        }
        cachedBytes = ParseToBytes != null ? ParseToBytes : data;
        return cachedBytes.length;
    }
    @Override public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) return 0;
        PngStreamReader reader = decodedStream;
        if (reader != null) {
            int r = reader.read(b, off, len);
            // Any negative result from the reader is reported as -1.
            if (r >= 0) return r;
            return -1;
        }
        byte[] cached = cachedBytes;
        if (cached == null) {
            byte[] head = headBytes;
            if (head != null && headOffset < head.length) {
                int n = Math.min(len, head.length - headOffset);
                System.arraycopy(head, headOffset, b, off, n);
                headOffset += n;
                return n;
            }
            return upstream.read(b, off, len);
        }
        if (cachedOffset >= cached.length) return -1;
        int n = Math.min(len, cached.length - cachedOffset);
        System.arraycopy(cached, cachedOffset, b, off, n);
        cachedOffset += n;
        return n;
    }
    @Override
    public Uri m() {
        Uri u = upstream.m();
        // If upstream reports no Uri, the Uri from the last open is returned instead.
        return u == null ? openedUri : u;
    }
    @Override public Map i() {
        Map h = upstream.i();
        return h;
    }
    @Override
    public void close() throws IOException {
        PngStreamReader reader = decodedStream;
        if (reader != null) { reader.close(); }
        decodedStream = null;
        cachedBytes = null;
        headBytes = null;
        openedUri = null;
        upstream.close();
    }
}
