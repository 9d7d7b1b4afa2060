/*
 * Computes one text size at which every TextView in the list fits its text on a single line inside
 * its padded width, then applies that size to all of them. b() measures each text at textSize and
 * lowers the shared size for any view whose text overflows.
 */
package app.ui2;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoSizeText implements t7.a_2 {

    public final float textSize;

    public final ArrayList views;

    public AutoSizeText(float textSize, ArrayList views) {
        this.textSize = textSize;
        this.views = views;
    }

    // shrinks all views to one common size so that every text fits its width
    @Override
    public final Object b() {
        float baseSize = textSize;
        float fitSize = baseSize;
        for (Object item : views) {
            TextView textView = (TextView) item;
            int width = (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
            // Measuring on a copy of the view's Paint leaves the view's own paint untouched.
            Paint paint = new Paint(textView.getPaint());
            paint.setTextSize(baseSize);
            float measured = paint.measureText(textView.getText().toString());
            if (width > 0 && measured > width) {
                // The size is scaled by width over measured width, then taken 3% lower; e.g. width
                // 200, size 40 and measured 250 give 200*40/250*0.97 = 31.04.
                fitSize = Math.min(fitSize, (width * baseSize) / measured * 0.97f);
            }
        }
        // The views list must be non-empty. Unit 0 is pixels, which matches getTextSize.
        if (((TextView) views.get(0)).getWidth() > 0 && fitSize != ((TextView) views.get(0)).getTextSize()) {
            Iterator it = views.iterator();
            while (it.hasNext()) {
                ((TextView) it.next()).setTextSize(0, fitSize);
            }
        }
        return g7.n_2.a;
    }
}
