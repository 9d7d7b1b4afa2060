package a5;

/**
 * R8-merged two-value holder ({@code o}, {@code p}) whose {@code kind} says what it holds:
 * 16 a Cronet engine and where it came from (CronetSupport); 0 the live menu cache entry (o = the
 * schedule, p = the mode key it was loaded for, see MenuCache); the GlassBar's blur buffers
 * (o = pixels, p = scratch). Also holds the box-blur pass those buffers go through.
 */
public final class i_2 implements app.ui2.HttpTransport {
    public Object o;
    public final int kind;
    public Object p;

    public i_2(Object o, int kind, Object p) {
        this.o = o;
        this.kind = kind;
        this.p = p;
    }

    // Kind 16 as CronetSupport's transport: o = the CronetEngine, p = its label ("gms", "embebido").

    @Override
    public java.net.HttpURLConnection openConnection2(java.net.URL url) throws java.io.IOException {
        return (java.net.HttpURLConnection) ((org.chromium.net.CronetEngine) o).openConnection(url);
    }

    @Override
    public String getUserAgent() {
        return (String) p;
    }

    /**
     * This build has no media3 Cronet data source, so a Cronet engine gives no player data source:
     * null sends CronetSupport.request's caller down its default path.
     */
    @Override
    public n1.q_2 request(String url, java.util.Map headers, n1.b0_2 callback) {
        return null;
    }

    /**
     * One box-blur pass over ARGB pixels: each output pixel is the mean of the 2*radius+1 pixels
     * around it along a row ({@code horizontal}) or a column, edges clamped. Two passes (rows,
     * then columns) give a box blur.
     */
    public static void e(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        if (radius <= 0) {
            System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
            return;
        }
        int lines = horizontal ? height : width;
        int len = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = src[index(line, clamp(k, len), width, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[index(line, clamp(i - radius, len), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, len), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
