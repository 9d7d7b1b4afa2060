package app.ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;

import com.dorvaro.mirror.PngStreamReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Media segments that arrive disguised as pictures are served as the bytes they hide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PngStripDataSourceTest {

    @Before
    public void clearShared() {
        PngStripDataSource.cache = null;
        PngStripDataSource.lastPngUri = null;
    }

    /** {@code packets} MPEG-TS packets of 188 bytes, each starting with 0x47 and numbered. */
    static byte[] ts(int packets) {
        byte[] out = new byte[packets * 188];
        for (int i = 0; i < packets; i++) {
            out[i * 188] = 0x47;
            for (int k = 1; k < 188; k++) out[i * 188 + k] = (byte) (i * 7 + k);
        }
        return out;
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    /** A small PNG: signature, IHDR, IDAT, then the given extra chunks, IEND and a tail. */
    static byte[] png(byte[][] extraChunks, String extraType, byte[] tail) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteSignatures.PNG_SIGNATURE, 0, 8);
        chunk(out, "IHDR", new byte[13]);
        // 300 bytes of picture, so no TS packet starts within the first 188 bytes (those pass as TS).
        chunk(out, "IDAT", new byte[300]);
        for (byte[] c : extraChunks) chunk(out, extraType, c);
        chunk(out, "IEND", new byte[0]);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    static byte[] readAll(PngStripDataSource source, Uri uri, long position) throws Exception {
        source.open(new DataSpec.Builder().setUri(uri).setPosition(position).build());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[333];
        int r;
        while ((r = source.read(buf, 0, buf.length)) != C.RESULT_END_OF_INPUT) out.write(buf, 0, r);
        source.close();
        return out.toByteArray();
    }

    static PngStripDataSource over(byte[] body) {
        return new PngStripDataSource(n1.g_2.of(new ByteArrayDataSource(body)));
    }

    @Test
    public void segmentAfterIendIsServedAlone() throws Exception {
        byte[] media = ts(5);
        byte[] body = png(new byte[0][], "tEXt", media);
        PngStripDataSource source = over(body);
        long length = source.open(new DataSpec(Uri.parse("https://cdn.test/seg1.png")));
        assertEquals(media.length, length);
        source.close();
        assertArrayEquals(media, readAll(over(body), Uri.parse("https://cdn.test/seg1.png"), 0));
    }

    @Test
    public void markedChunksStreamTheirPayloadInOrder() throws Exception {
        byte[] media = ts(4);
        byte[] first = new byte[ByteSignatures.MARKER.length + 300];
        System.arraycopy(ByteSignatures.MARKER, 0, first, 0, ByteSignatures.MARKER.length);
        System.arraycopy(media, 0, first, ByteSignatures.MARKER.length, 300);
        byte[] second = java.util.Arrays.copyOfRange(media, 300, media.length);
        byte[] body = png(new byte[][]{first, second}, "tkPx", new byte[0]);
        PngStripDataSource source = over(body);
        Uri uri = Uri.parse("https://cdn.test/live.png");
        assertEquals(C.LENGTH_UNSET, source.open(new DataSpec(uri)));
        source.close();
        assertArrayEquals(media, readAll(over(body), uri, 0));
        assertEquals(uri, PngStripDataSource.lastPngUri);
        // A resumed open counts decoded bytes: position 500 skips the first 500 of the payload.
        byte[] rest = readAll(over(body), uri, 500);
        assertArrayEquals(java.util.Arrays.copyOfRange(media, 500, media.length), rest);
    }

    @Test
    public void plainTransportStreamPassesUntouched() throws Exception {
        byte[] media = ts(6);
        assertArrayEquals(media, readAll(over(media), Uri.parse("https://cdn.test/seg.ts"), 0));
        assertEquals(null, PngStripDataSource.cache);
    }

    @Test
    public void webpWithTsInsideItsExifChunk() throws Exception {
        byte[] media = ts(3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(new byte[]{0, 0, 0, 0}, 0, 4);
        out.write("WEBP".getBytes(StandardCharsets.US_ASCII), 0, 4);
        byte[] vp8 = new byte[301];
        out.write("VP8 ".getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(new byte[]{(byte) 301, 1, 0, 0}, 0, 4);
        out.write(vp8, 0, 301);
        out.write(0); // padding to even size
        out.write("EXIF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int n = media.length;
        out.write(new byte[]{(byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24)}, 0, 4);
        out.write(media, 0, n);
        assertArrayEquals(media, readAll(over(out.toByteArray()), Uri.parse("https://cdn.test/x.webp"), 0));
    }

    @Test
    public void resumeInsideCachedPayloadIsServedFromTheCache() throws Exception {
        byte[] media = ts(5);
        byte[] body = png(new byte[0][], "tEXt", media);
        Uri uri = Uri.parse("https://cdn.test/seg2.png");
        readAll(over(body), uri, 0);
        // The upstream now has other bytes; the resumed open must not touch it.
        byte[] served = readAll(over(new byte[]{1, 2, 3}), uri, 188);
        assertArrayEquals(java.util.Arrays.copyOfRange(media, 188, media.length), served);
    }

    @Test
    public void readerSaysNoForAPictureWithoutMarkerAndKeepsWhatItRead() throws Exception {
        byte[] body = png(new byte[0][], "tEXt", new byte[0]);
        PngStreamReader reader = new PngStreamReader(new ByteArrayInputStream(body, 8, body.length - 8));
        assertFalse(reader.readHeader());
        // Everything it took from its input was kept, so the caller can rebuild the whole picture.
        assertArrayEquals(java.util.Arrays.copyOfRange(body, 8, body.length), reader.consumed.toByteArray());
    }
}
