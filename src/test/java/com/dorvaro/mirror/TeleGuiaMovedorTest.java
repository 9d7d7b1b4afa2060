package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV guide list scrolls only when the focused row leaves the top band, never recentring it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeleGuiaMovedorTest {

    /** Records the scroll the layout manager asks for instead of scrolling. */
    static final class Guide extends RecyclerView {
        int jumped = Integer.MIN_VALUE;
        int smoothed = Integer.MIN_VALUE;

        Guide(Context c) {
            super(c);
        }

        @Override
        public void scrollBy(int x, int y) {
            jumped = y;
        }

        @Override
        public void smoothScrollBy(int dx, int dy) {
            smoothed = dy;
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    private Guide guide() {
        Guide g = new Guide(ctx);
        g.setPadding(0, 10, 0, 0);
        return g;
    }

    private View row(int top) {
        View v = new View(ctx);
        v.layout(0, top, 200, top + 50);
        return v;
    }

    @Test
    public void rowBelowTheBandIsBroughtBackToItsLowerEdgeAtOnceWhenImmediate() {
        Guide g = guide();
        assertTrue(new TeleGuia$Movedor(RecyclerView.VERTICAL).requestChildRectangleOnScreen(g, row(100), new Rect(), true, true));
        assertEquals(40, g.jumped);
        assertEquals(Integer.MIN_VALUE, g.smoothed);
    }

    @Test
    public void rowAboveThePaddingScrollsBackSmoothlyWhenNotImmediate() {
        Guide g = guide();
        assertTrue(new TeleGuia$Movedor(RecyclerView.VERTICAL).requestChildRectangleOnScreen(g, row(5), new Rect(), false, true));
        assertEquals(-5, g.smoothed);
        assertEquals(Integer.MIN_VALUE, g.jumped);
    }

    @Test
    public void rowInsideTheBandDoesNotScroll() {
        Guide g = guide();
        assertFalse(new TeleGuia$Movedor(RecyclerView.VERTICAL).requestChildRectangleOnScreen(g, row(60), new Rect(), true, true));
        assertEquals(Integer.MIN_VALUE, g.jumped);
        assertEquals(Integer.MIN_VALUE, g.smoothed);
    }
}
