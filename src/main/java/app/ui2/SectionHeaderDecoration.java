/*
 * Decorates a RecyclerView from a parallel items list that holds one group key per adapter
 * position. c reserves 24dp above each row and a left inset at each group start after the first.
 * For each visible group start, d draws the header text above the row and, after the first group,
 * a vertical divider inside the inset.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Encabezados de grupo de la agenda, dibujados en un decorator. Sin fondo: solo texto sobre el
 * scroll, con un punto rojo para lo que está en vivo y una línea divisoria entre grupos.
 */
public final class SectionHeaderDecoration extends w3.m0_2 {
    public final List items;
    public final float density;
    public final int topOffset;
    public final int startOffset; // inset izquierdo, en px
    public final TextPaint titlePaint;
    public final TextPaint subtitlePaint;
    public final Paint liveDotPaint;
    public final Paint dividerPaint;

    public SectionHeaderDecoration(Context context, List items) {
        this.items = items;
        this.density = context.getResources().getDisplayMetrics().density;
        // 24dp in pixels, e.g. 48 at density 2; the same value serves as the left inset.
        this.topOffset = (int) (24 * this.density);
        this.startOffset = this.topOffset;
        TextPaint titlePaint = new TextPaint(1);
        // Sized at 12sp, so the title follows the user's font scale.
        titlePaint.setTextSize((float) context.getResources().getDisplayMetrics().scaledDensity * 12);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setLetterSpacing(0.08f);
        this.titlePaint = titlePaint;
        // Copying titlePaint keeps its size and anti-alias flag; only typeface, spacing and colour
        // differ.
        TextPaint subtitlePaint = new TextPaint(this.titlePaint);
        subtitlePaint.setTypeface(Typeface.DEFAULT);
        subtitlePaint.setLetterSpacing(0.02f);
        subtitlePaint.setColor(-6645088); // 0xFF9A9AA0
        this.subtitlePaint = subtitlePaint;
        Paint liveDotPaint = new Paint(1);
        liveDotPaint.setColor(-1754827);
        this.liveDotPaint = liveDotPaint;
        Paint dividerPaint = new Paint(1);
        dividerPaint.setColor(956301311);
        dividerPaint.setStrokeWidth(1.5f * this.density);
        this.dividerPaint = dividerPaint;
    }

    @Override
    public final void c(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        rect.top = this.topOffset;
        // Position 0 and rows that do not start a group get no left inset; -1 (no adapter
        // position) fails isSectionStart as well.
        if (position > 0 && isSectionStart(position)) {
            rect.left = this.startOffset;
        }
    }

    @Override
    public final void d(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != -1 && isSectionStart(position)) {
                float left = child.getLeft() + child.getTranslationX() + (this.density * 3);
                float baseline = child.getTop() - (this.density * 8);
                // Key "vivo" gives EN VIVO with no suffix, "proximos" gives PRÓXIMOS · en media
                // hora, and any other key gives AGENDA · más tarde.
                g7.d_2 header = u7.h.a(h7.i_2.p0(position, this.items), "vivo") ? new g7.d_2("EN VIVO", "") : u7.h.a(h7.i_2.p0(position, this.items), "proximos") ? new g7.d_2("PRÓXIMOS", " · en media hora") : new g7.d_2("AGENDA", " · más tarde");
                String title = (String) header.n;
                String hour = (String) header.o;
                if (u7.h.a(h7.i_2.p0(position, this.items), "vivo")) {
                    // The dot has a 3.5dp radius, starts at left and is raised by 0.36 of the text
                    // size; the text then moves 13dp right, e.g. 26 px at density 2.
                    canvas.drawCircle((this.density * 3.5f) + left, baseline - (this.titlePaint.getTextSize() * 0.36f), this.density * 3.5f, this.liveDotPaint);
                    left += this.density * 13;
                    this.titlePaint.setColor(-1);
                } else {
                    // The colour of the shared paint is set on both branches, so a live header's
                    // colour does not carry over to the next header.
                    this.titlePaint.setColor(-6645088); // 0xFF9A9AA0
                }
                canvas.drawText(title, left, baseline, this.titlePaint);
                if (hour.length() > 0) {
                    canvas.drawText(hour, left + this.titlePaint.measureText(title), baseline, this.subtitlePaint);
                }
                if (position > 0) {
                    // x = row left − (8dp + inset) / 2, which at density 2 is 32 px left of the
                    // row; the line runs from 9dp to 97dp below the row top.
                    float x = (child.getLeft() + child.getTranslationX()) - ((this.density * 8) + this.startOffset) / 2.0f;
                    canvas.drawLine(x, child.getTop() + (this.density * 9), x, child.getTop() + (this.density * 97), this.dividerPaint);
                }
            }
        }
    }

    /**
     * A position starts a group when it is 0 or when its key differs under u7.h.a from the
     * previous one; out-of-range positions return false. E.g. [vivo, vivo, proximos] starts groups
     * at 0 and 2.
     */
    public final boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }
        if (position >= 0 && position < this.items.size()) {
            return !u7.h.a(this.items.get(position), this.items.get(position - 1));
        }
        return false;
    }
}
