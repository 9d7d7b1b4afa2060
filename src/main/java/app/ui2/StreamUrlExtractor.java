package app.ui2;

import c8.e;
import c8.f_2;
import c8.i_2;
import c8.k_2;
import c8.r_2;
import c8.s_2;

import java.util.ArrayList;
import java.util.Iterator;

/** Extrae la URL real del stream del JS de la página de reproducción. */
public abstract class StreamUrlExtractor {
    /**
     * Group 2 is the comma list of numbers, and groups 4 and 6 are the two numeric assignments
     * used as keys below.
     */
    public static final i_2 playlistPattern = new i_2("var\\s+(\\w+)\\s*=\\s*\\[([\\d,\\s]+)]\\s*,\\s*(\\w+)\\s*=\\s*(\\d+)\\s*,\\s*(\\w+)\\s*=\\s*(\\d+)");
    public static final i_2 signedUrlPattern = new i_2("SIGNED_URL\\s*=\\s*\"([^\"]+)\"");
    public static final i_2 m3u8Pattern = new i_2("https?://[^\"'\\s]+\\.m3u8[^\"'\\s]*");
    public static final i_2 loadStreamPattern = new i_2("loadStreamUrl\\(\\s*\"(https?://[^\"]+)\"");

    /**
     * Returns null when nothing matches, when no key and sign combination decodes to text starting
     * with "http", or when neither layer holds a URL.
     */
    public static String extractStreamUrl(String html, ByteDecoder decoder, ViewActionLambda log) {
        f_2 match;
        String str;
        str = null;
        match = playlistPattern.b(html);
        if (match != null) {
            ArrayList bytes = new ArrayList();
            // Entries for which r_2.m0 returns null are dropped, so the byte list can be shorter
            // than the source list.
            for (Object obj : (Iterable) k_2.O0((CharSequence) ((e) match.a()).get(2), new char[]{','}, 6)) {
                Integer toInt = r_2.m0(k_2.Y0((String) obj).toString());
                if (toInt != null) {
                    bytes.add(toInt);
                }
            }
            Integer xorKey = r_2.m0((String) ((e) match.a()).get(4));
            if (xorKey != null) {
                Integer mulKey = r_2.m0((String) ((e) match.a()).get(6));
                if (mulKey != null && !bytes.isEmpty()) {
                    // Prueba las combinaciones de claves y signo hasta obtener algo que empiece por "http"
                    for (Object candidate : h7.j_2.Z(new g7.h[]{
                        new g7.h(xorKey, mulKey, -1),
                        new g7.h(mulKey, xorKey, -1),
                        new g7.h(xorKey, mulKey, 1),
                        new g7.h(mulKey, xorKey, 1)
                    })) {
                        g7.h variant = (g7.h) candidate;
                        int xorKey1 = ((Number) variant.n).intValue();
                        int addend = ((Number) variant.o).intValue();
                        int sign = ((Number) variant.p).intValue();
                        StringBuilder out = new StringBuilder(bytes.size());
                        Iterator it = bytes.iterator();
                        while (it.hasNext()) {
                            int b = ((Number) it.next()).intValue();
                            // floorMod keeps each char in 0..255 even when sign * addend is
                            // negative. For example, b=10, xorKey1=0, addend=50 and sign=-1 give
                            // floorMod(-40, 256) = 216.
                            out.append((char) Math.floorMod(sign * addend + (b ^ xorKey1), 256));
                        }
                        String decoded = out.toString();
                        // The first candidate that passes wins, so the order of the four variants
                        // matters.
                        if (k_2.v0(decoded, "http", false)) {
                            str = decoded;
                            break;
                        }
                    }
                }
            }
        }
        if (str != null) {
            // A first layer that already holds a plain URL is returned as is. Otherwise a second,
            // encoded layer is looked for.
            String direct = extractPlainUrl(str);
            if (direct != null) {
                return direct;
            } else {
                f_2 base64Match = loadStreamPattern.b(str);
                String base64 = (String) (base64Match != null ? ((e) base64Match.a()).get(1) : null);
                if (base64 != null) {
                    log.invoke("xor: segunda capa → " + k_2.W0(90, base64));
                    byte[] raw = (byte[]) decoder.decode(base64);
                    String afterSlash = k_2.a1(base64, '/');
                    String second = k_2.S0(afterSlash, '/', afterSlash);
                    // An empty payload or empty key text gives "", and no pattern in
                    // extractPlainUrl can match that.
                    if (raw.length != 0 && second.length() != 0) {
                        // The first byte seeds the key. Byte i is XORed with a repeating char of
                        // second and with (key + i - 1) & 255. For example, key 250 at i=7 gives
                        // 0.
                        int key = raw[0] & 255;
                        StringBuilder sb = new StringBuilder(raw.length);
                        int length = raw.length;
                        for (int i = 1; i < length; i++) {
                            sb.append((char) (((raw[i] & 255) ^ second.charAt((i - 1) % second.length())) ^ (((key + i) - 1) & 255)));
                        }
                        str = sb.toString();
                    } else {
                        str = "";
                    }
                    return extractPlainUrl(str);
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * SIGNED_URL wins over the first .m3u8 URL. Escaped "\/" is unescaped, and anything not
     * starting with "http" gives null.
     */
    public static String extractPlainUrl(String str) {
        f_2 match = signedUrlPattern.b(str);
        String url = match != null ? (String) ((e) match.a()).get(1) : null;
        if (url == null) {
            f_2 m3u8 = m3u8Pattern.b(str);
            if (m3u8 == null) {
                return null;
            }
            url = m3u8.c();
        }
        String full = s_2.s0(url, "\\/", "/", false);
        if (s_2.u0(full, "http", false)) {
            return full;
        }
        return null;
    }
}
