/*
 * Derives a list of colours from a bitmap. It samples the image at 28x28 and sorts its opaque
 * pixels into 36 hue bins or into dark and light counts. It then ranks each bin by its score
 * together with its two neighbours. extractPalette puts an accent colour first, followed by the
 * remaining candidates without repeats. It caches that list in paletteCache and a main colour in
 * colorCache, both keyed by the Bitmap passed in. smoothedColor and binScore read the same
 * circular 36-bin arrays, and isSimilar compares two colours in HSV.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class ColorPalette {

    /**
     * Each cache holds up to 64 entries and evicts the least recently used.
     */
    public static final LruCache<Bitmap, List<Integer>> paletteCache = new LruCache<>(64);
    public static final LruCache<Bitmap, Integer> colorCache = new LruCache<>(64);

    public static List<Integer> extractPalette(Bitmap bitmap) {
        List<Integer> list;
        if (bitmap == null) {
            return null;
        }
        LruCache<Bitmap, List<Integer>> lruCache = paletteCache;
        List<Integer> cached = lruCache.get(bitmap);
        if (cached != null) {
            return cached;
        }
        Integer darkColor = -15066598;
        // A fixed 784-pixel sample bounds the cost, whatever the source size.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 28, 28, true);
        int[] binCounts = new int[36];
        float[] redSums = new float[36];
        float[] greenSums = new float[36];
        float[] blueSums = new float[36];
        float[] hsv = new float[3];
        int height = scaled.getHeight();
        int opaqueCount = 0;
        int darkCount = 0;
        int lightCount = 0;
        for (int y = 0; y < height; y++) {
            int width = scaled.getWidth();
            for (int x = 0; x < width; x++) {
                int pixel = scaled.getPixel(x, y);
                // Pixels with alpha under 160 are skipped and do not count toward opaqueCount.
                if (Color.alpha(pixel) >= 160) {
                    Color.colorToHSV(pixel, hsv);
                    opaqueCount++;
                    // Low saturation or very low value marks a neutral pixel, split by value 0.45.
                    // E.g. HSV (200, 0.1, 0.6) counts as light, and (200, 0.8, 0.1) counts as
                    // dark.
                    if (hsv[1] < 0.3f || hsv[2] < 0.18f) {
                        if (hsv[2] < 0.45f) {
                            darkCount++;
                        } else {
                            lightCount++;
                        }
                    } else {
                        // 36 hue bins of 10 degrees each
                        int bin = v1.q_2.f((int) (hsv[0] / 10.0f), 0, 35);
                        // Per-bin channel sums let smoothedColor average the real pixel colours
                        // later.
                        binCounts[bin] = binCounts[bin] + 1;
                        redSums[bin] = redSums[bin] + Color.red(pixel);
                        greenSums[bin] = greenSums[bin] + Color.green(pixel);
                        blueSums[bin] = blueSums[bin] + Color.blue(pixel);
                    }
                }
            }
        }
        // createScaledBitmap returns the source itself when its size already matches, and that
        // bitmap must not be recycled.
        if (!scaled.equals(bitmap)) {
            scaled.recycle();
        }
        LruCache<Bitmap, Integer> lruCache2 = colorCache;
        // When no pixel is opaque enough, the darkColor constant is cached as the main colour and
        // the palette is built from it.
        if (opaqueCount == 0) {
            lruCache2.put(bitmap, darkColor);
            list = b9.b_2.F(darkColor);
        } else {
            float total = opaqueCount;
            // minShare is 10% of opaque pixels; e.g. 500 opaque pixels give 50.
            float minShare = 0.1f * total;
            Iterator<?> it = v1.q_2.p(0, 36).iterator();
            Object next;
            if (!it.hasNext()) {
                next = null;
            } else {
                next = it.next();
                if (it.hasNext()) {
                    Integer bestScore = binScore(binCounts, ((Number) next).intValue());
                    do {
                        Object candidate = it.next();
                        Integer score = binScore(binCounts, ((Number) candidate).intValue());
                        // The strict comparison keeps the earlier bin on ties.
                        if (bestScore.compareTo(score) < 0) {
                            next = candidate;
                            bestScore = score;
                        }
                    } while (it.hasNext());
                }
            }
            Integer mainBin = (Integer) next;
            // The main bin counts only if its three-bin score exceeds 6% of opaque pixels; e.g.
            // 500 opaque pixels need more than 30.
            if (mainBin == null || !(binScore(binCounts, mainBin.intValue()) > total * 0.06f)) {
                mainBin = null;
            }
            Integer secondBin;
            if (mainBin != null) {
                int mainValue = mainBin.intValue();
                ArrayList farBins = new ArrayList();
                Iterator<?> rangeIt = v1.q_2.p(0, 36).iterator();
                while (rangeIt.hasNext()) {
                    Object candidate = rangeIt.next();
                    int candidateValue = ((Number) candidate).intValue();
                    // only hues at least 4 bins away from the main one, in either direction
                    if (Math.min(Math.floorMod(candidateValue - mainValue, 36), Math.floorMod(mainValue - candidateValue, 36)) >= 4) {
                        farBins.add(candidate);
                    }
                }
                Iterator<?> farIt = farBins.iterator();
                Object best;
                if (!farIt.hasNext()) {
                    best = null;
                } else {
                    best = farIt.next();
                    if (farIt.hasNext()) {
                        int bestScore = binScore(binCounts, ((Number) best).intValue());
                        do {
                            Object candidate = farIt.next();
                            int score = binScore(binCounts, ((Number) candidate).intValue());
                            if (bestScore < score) {
                                best = candidate;
                                bestScore = score;
                            }
                        } while (farIt.hasNext());
                    }
                }
                secondBin = (Integer) best;
                // A second hue needs at least minShare, which is a stricter bar than the 6% for
                // the main bin.
                if (secondBin == null || !(binScore(binCounts, secondBin.intValue()) >= minShare)) {
                    secondBin = null;
                }
            } else {
                secondBin = null;
            }
            int vividScore = mainBin != null ? binScore(binCounts, mainBin.intValue()) : 0;
            g7.d_2[] groups = new g7.d_2[3];
            groups[0] = new g7.d_2("vivo", Integer.valueOf(vividScore));
            groups[1] = new g7.d_2("claro", Integer.valueOf(lightCount));
            groups[2] = new g7.d_2("oscuro", Integer.valueOf(darkCount));
            // Three groups compete: vivid (the main bin's score, or 0), light and dark. dominant
            // is the label taken from them after ordering with BaseComparator(5).
            String dominant = (String) ((g7.d_2) h7.i_2.n0(h7.i_2.B0(h7.j_2.Z(groups), new BaseComparator(5)))).n;
            // The main colour is the smoothed main hue when vivid wins and a main bin exists. It
            // is the constant later named lightColor when light wins, and the darkColor constant
            // otherwise.
            int mainColor = u7.h.a(dominant, "vivo") ? mainBin != null ? smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, mainBin.intValue()) : -15066598 : u7.h.a(dominant, "claro") ? -3551784 : -15066598;
            // colorCache gets the main colour, which can differ from the accent that heads the
            // list.
            lruCache2.put(bitmap, Integer.valueOf(mainColor));
            int accentColor;
            if (u7.h.a(dominant, "vivo") && secondBin != null) {
                accentColor = smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, secondBin);
            } else if (u7.h.a(dominant, "vivo")) {
                // When vivid wins without a second hue, light wins if it reaches minShare and is
                // not below dark. Otherwise dark wins if it reaches minShare, and failing that the
                // main hue is used again.
                if (!(lightCount >= minShare) || lightCount < darkCount) {
                    if (darkCount >= minShare) {
                        accentColor = -15066598;
                    } else {
                        accentColor = smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, mainBin);
                    }
                } else {
                    accentColor = -3551784;
                }
            } else if (mainBin != null && binScore(binCounts, mainBin) >= minShare) {
                accentColor = smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, mainBin);
            } else if (u7.h.a(dominant, "claro") ? darkCount >= minShare : !(lightCount >= minShare)) {
                accentColor = -15066598;
            } else {
                accentColor = -3551784;
            }
            Integer secondColor = secondBin != null ? Integer.valueOf(smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, secondBin.intValue())) : null;
            Integer firstColor = mainBin != null ? Integer.valueOf(smoothedColor(hsv, binCounts, redSums, greenSums, blueSums, mainBin.intValue())) : null;
            Integer lightColor = -3551784;
            // Candidates run in priority order: second hue, main hue, light, dark. Light and dark
            // take part only when they reach minShare.
            ArrayList candidates = h7.h.c0(new Integer[]{secondColor, firstColor, !(lightCount >= minShare) ? null : lightColor,
                    darkCount >= minShare ? darkColor : null});
            ArrayList merged = h7.i_2.y0(b9.b_2.F(accentColor), candidates);
            // The LinkedHashSet keeps first positions, so an accent equal to the main hue appears
            // once, at the front.
            list = h7.i_2.G0(new LinkedHashSet<>(merged));
        }
        // On the next call with the same Bitmap, the lookup at the top returns this list.
        paletteCache.put(bitmap, list);
        return list;
    }

    public static final int smoothedColor(float[] hsv, int[] counts, float[] redSums, float[] greenSums, float[] blueSums, int bin) {
        // average colour of the bin and its two neighbours
        int[] bins = {(bin + 35) % 36, bin, (bin + 1) % 36};
        int total = 0;
        for (int i = 0; i < 3; i++) {
            total += counts[bins[i]];
        }
        float count = (float) total;
        double sum = 0.0d;
        for (int i = 0; i < 3; i++) {
            sum += redSums[bins[i]];
        }
        // Averages over all pixels of the three bins; e.g. counts 2, 5, 3 with red sums 400, 1000,
        // 600 give r = 2000/10 = 200.
        int r = (int) (sum / count);
        double sum2 = 0.0d;
        for (int i = 0; i < 3; i++) {
            sum2 += greenSums[bins[i]];
        }
        int g = (int) (sum2 / count);
        double sum3 = 0.0d;
        for (int i = 0; i < 3; i++) {
            sum3 += blueSums[bins[i]];
        }
        int rgb = Color.rgb(r, g, (int) (sum3 / count));
        // The caller's hsv array is reused as scratch and overwritten.
        Color.colorToHSV(rgb, hsv);
        // Value is capped at 0.8, and hue and saturation are kept.
        if (hsv[2] > 0.8f) {
            hsv[2] = 0.8f;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * Value is tested before saturation, so a dark grey and a dark vivid colour still count as
     * similar.
     */
    public static boolean isSimilar(int existing, Integer target) {

        if (target == null) {
            return false;
        }

        float ho1[] = new float[3];
        float ho2[] = new float[3];

        Color.colorToHSV(existing, ho1);
        Color.colorToHSV(target, ho2);

        // 1. ¿Alguno es oscuro? (evita oscuro vs blanco)
        boolean vivo1 = ho1[2] >= 0.28f;
        boolean vivo2 = ho2[2] >= 0.28f;

        if (!vivo1 || !vivo2) {
            return ho1[2] < 0.28f && ho2[2] < 0.28f; // ambos oscuros sí cuentan
        }

        // 2. ¿Alguno es gris? (evita gris vs color)
        boolean gris1 = ho1[1] < 0.30f;
        boolean gris2 = ho2[1] < 0.30f;

        if (!gris1 && !gris2) {
            // → ambos son colores vivos: solo similar si mismo tono
            float difMatiz = Math.abs(ho1[0] - ho2[0]);
            // Hue distance wraps at 360: hues 350 and 10 differ by 340 directly but by 20 around,
            // so they match.
            float dif = Math.min(difMatiz, 360f - difMatiz);
            return dif < 30f;
        }

        if (gris1 && gris2) {
            // → ambos son grises: similar si mismo valor de luminosidad (±0.35)
            return Math.abs(ho1[2] - ho2[2]) < 0.35f;
        }

        // → uno gris y otro color vivo: nunca son similares
        return false;
    }

    public static final int binScore(int[] bins, int i) {
        // Sums bin i and its two circular neighbours; e.g. i = 0 adds bins 0, 35 and 1.
        return bins[i] + bins[(i + 35) % 36] + bins[(i + 1) % 36];
    }

}
