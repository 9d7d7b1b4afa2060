/*
 * Builds an avatar from a name. The constructor fixes the initials and a palette color once, and
 * draw renders a shield filled with that color, outlined with strokePaint, with the initials
 * centered in white. The name is split on whitespace, dots and dashes. Parts for which k_2.F0 is
 * true and words listed in ignoredWords are dropped, and the rest feed the initials. The fill
 * comes from the name's hash, so a given name always gets the same color. All geometry scales from
 * the smaller side of the bounds, keeping the shield square and centered.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InitialsAvatarDrawable extends Drawable {
    /**
     * Each part is checked in lower case under Locale.ROOT, so "FC" and "Fc" are both dropped.
     */
    public static final Set ignoredWords = h7.v_2.v0(new String[]{"fc", "cf", "cd", "ca", "club", "de", "del", "la", "el", "sc", "ac", "afc", "cs", "sd", "ud", "deportivo"});
    public static final int[] palette = {-12952577, -14011288, -7459768, -14718129, -8762606, -10798452};
    public final String initials;
    public final Paint fillPaint;
    public final Paint textPaint;
    public final Paint strokePaint;
    public final Path path;

    public InitialsAvatarDrawable(Context context, String str) {
        // Each run of separators ends one part, and the text after the last run is added as the
        // final part, so "Real-Madrid CF" gives Real, Madrid, CF. A leading separator yields an
        // empty first part. With no separator, the whole string goes to b_2.F instead.
        Pattern patternCompile = Pattern.compile("[\\s.\\-]+");
        int start = 0;
        c8.k_2.M0(0);
        Matcher matcher = patternCompile.matcher(str);
        Iterable words;
        if (!matcher.find()) {
            words = b9.b_2.F(str.toString());
        } else {
            // Split on whitespace, dots and dashes
            ArrayList parts = new ArrayList(10);
            do {
                parts.add(str.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(str.subSequence(start, str.length()).toString());
            words = parts;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : words) {
            String str2 = (String) obj;
            if (!c8.k_2.F0(str2)) {
                String lowerCase = str2.toLowerCase(Locale.ROOT);
                // From Real, Madrid, CF only CF is removed, since "cf" is in ignoredWords.
                if (!ignoredWords.contains(lowerCase)) {
                    arrayList.add(obj);
                }
            }
        }
        String initialsText = h7.i_2.s0(h7.i_2.C0(arrayList, 2), "", null, null, new b8.o_2(16), 30);
        // When every part was filtered out, as with a name like "Club de", the initials fall back
        // to k_2.W0 of the raw name, upper-cased.
        if (initialsText.length() == 0) {
            initialsText = c8.k_2.W0(1, str).toUpperCase(Locale.ROOT);
        }
        this.initials = initialsText;
        Paint paint = new Paint(1);
        String lowerCase2 = str.toLowerCase(Locale.ROOT);
        // Masking with Integer.MAX_VALUE clears the sign bit, so the index is 0..5 even for
        // negative hashes. A hash of -7 becomes 2147483641, and 2147483641 % 6 = 1. Lower-casing
        // first makes "ABC" and "abc" share a color.
        paint.setColor(palette[(lowerCase2.hashCode() & Integer.MAX_VALUE) % palette.length]);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-855638017);
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(-1);
        paint3.setTypeface(Typeface.DEFAULT_BOLD);
        paint3.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint3;
        this.path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        // The shield fits a centered square of side min(width, height), divided into 24 units. For
        // 48x60 bounds the unit is 2 and the square's top edge sits 6 px below the bounds' top.
        float fMin = Math.min(rect.width(), rect.height());
        float left = rect.exactCenterX() - (fMin / 2);
        float top = rect.exactCenterY() - (fMin / 2);
        // Shield outline laid out on a 24x24 grid
        float unit = fMin / 24.0f;
        Path path = this.path;
        // The single Path is reused across draws, so it is reset before the outline is rebuilt.
        path.reset();
        // Outline in grid units: apex (12, 2), right shoulder (20, 5) down to (20, 11), a curve to
        // the bottom tip (12, 22), the mirrored curve back to (4, 11), then up to (4, 5).
        path.moveTo(left + (12 * unit), top + (2 * unit));
        float rightX = left + (20 * unit);
        float shoulderOffset = 5 * unit;
        path.lineTo(rightX, top + shoulderOffset);
        float waistOffset = 11 * unit;
        path.lineTo(rightX, top + waistOffset);
        float curveY = top + (16 * unit);
        float lowerCurveY = (20.2f * unit) + top;
        float bottomY = top + (22 * unit);
        path.cubicTo(rightX, curveY, left + (16.6f * unit), lowerCurveY, left + (12 * unit), bottomY);
        float leftX = left + (4 * unit);
        path.cubicTo(left + (7.4f * unit), lowerCurveY, leftX, curveY, leftX, top + waistOffset);
        path.lineTo(leftX, top + shoulderOffset);
        path.close();
        canvas.drawPath(path, this.fillPaint);
        Paint paint = this.strokePaint;
        // Stroke width is 1.2 units, so the outline keeps its proportion at any size.
        paint.setStrokeWidth(1.2f * unit);
        canvas.drawPath(path, paint);
        String str = this.initials;
        // Two or more characters use 7.5 units instead of 9 so they fit inside the shield.
        float length = (str.length() > 1 ? 7.5f : 9.0f) * unit;
        Paint paint2 = this.textPaint;
        paint2.setTextSize(length);
        // ascent is negative, so subtracting the average of descent and ascent lowers the baseline
        // by half the glyph height. This centers the text vertically on y = 11.5 units.
        float textCenterOffset = (paint2.descent() + paint2.ascent()) / 2;
        canvas.drawText(str, left + (12 * unit), (top + (unit * 11.5f)) - textCenterOffset, paint2);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the area outside the shield is left undrawn.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
