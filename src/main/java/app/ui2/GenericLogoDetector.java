/*
 * Rejects images that match one fixed crest by reducing the bitmap to a 16x16 grid of mean alpha
 * values. If the opaque pixels are nearly gray and the grid's opaque cells differ from LOGO_MASK
 * in at most 16 of 256 cells, a() throws EscudoGenerico$NoVale; otherwise it returns the same
 * bitmap. isPermanentError treats that exception and 4xx HTTP responses as permanent.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Color;

import coil.network.HttpException;

import com.dorvaro.mirror.EscudoGenerico$NoVale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GenericLogoDetector implements u4.b_2 {
    public static final GenericLogoDetector INSTANCE = new GenericLogoDetector();
    public static final Set registry = Collections.synchronizedSet(new HashSet<>());
    public static final boolean[] LOGO_MASK;

    @Override
    public final Bitmap a(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Smaller images pass through unchanged. The 16 px minimum also guarantees that every grid
        // cell receives at least one pixel.
        if (w < 16 || h < 16) return source;
        
        int[] pixels = new int[w * h];
        try {
            source.getPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception unused) {
            // A bitmap whose pixels cannot be read is returned unchanged.
            return source;
        }
        
        int[] alphaSum = new int[256];
        int[] cellCount = new int[256];
        long saturationSum = 0;
        int darkPixels = 0;
        
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                int alpha = Color.alpha(p);
                // Integer division runs left to right, giving (y * 16 / h) * 16 for the row plus x
                // * 16 / w for the column. Example: in a 64x64 bitmap, x = 20 and y = 40 give row
                // 10 and column 5, so cell 165.
                int cellIndex = (y * 16 / h * 16) + (x * 16 / w);
                
                alphaSum[cellIndex] = alphaSum[cellIndex] + alpha;
                cellCount[cellIndex] = cellCount[cellIndex] + 1;
                
                // Only pixels with alpha above 128 are counted in darkPixels and add their
                // saturation, measured as the highest channel minus the lowest.
                if (alpha > 128) {
                    darkPixels++;
                    int r = Color.red(p);
                    int gVal = Color.green(p);
                    int bVal = Color.blue(p);
                    int maxC = Math.max(r, Math.max(gVal, bVal));
                    int minC = Math.min(r, Math.min(gVal, bVal));
                    saturationSum += (maxC - minC);
                }
            }
        }
        
        // An image with no such pixels (darkPixels 0) is kept, which also avoids dividing by zero.
        // A mean saturation of 10 or more counts as colored, so that image is kept too.
        if (darkPixels != 0 && (saturationSum / darkPixels) < 10) {
            int mismatches = 0;
            for (int i = 0; i < 256; i++) {
                // A cell counts as opaque when its mean alpha exceeds 64.
                boolean isOpaque = alphaSum[i] > cellCount[i] * 64;
                if (isOpaque != LOGO_MASK[i]) {
                    mismatches++;
                }
            }
            if (mismatches <= 16) {
                throw new EscudoGenerico$NoVale("escudo genérico de la API");
            }
        }
        return source;
    }

    @Override
    public final String b() {
        return "escudo-generico-1";
    }

    static {
        // 16x16 grid of the generic crest, '#' marks an opaque cell
        String rows = ".......................####........#########.......##########......##########......###.######......###.######......#######.##......##########......##########......................######.###..........#..............##.##.........#.##.###....................";
        // Each character becomes one mask cell, true only for '#'. The string must yield at least
        // 256 entries for a() to index.
        ArrayList list = new ArrayList(rows.length());
        for (int i = 0; i < rows.length(); i++) {
            list.add(Boolean.valueOf(rows.charAt(i) == '#'));
        }
        boolean[] arr = new boolean[list.size()];
        int i = 0;
        for (Object item : list) {
            arr[i++] = ((Boolean) item).booleanValue();
        }
        LOGO_MASK = arr;
    }
    
    public static boolean isPermanentError(Throwable th) {
        if (th instanceof EscudoGenerico$NoVale) return true;
        if (!(th instanceof HttpException)) return false;
        // Example: a 404 response gives true and a 503 gives false.
        int code = ((HttpException) th).getResponse().code();
        return 400 <= code && code < 500;
    }
}
